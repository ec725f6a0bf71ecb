package com.taldario.androidegret;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtils {
    /**
     * Fades the view out and in again, over and over, each half taking duration ms.
     */
    public static void flashAnimation(View view, int duration) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(duration);
        // REVERSE makes alpha go 1 to 0, then 0 to 1. INFINITE keeps it going until the view's
        // animation is cleared or replaced.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }
}
