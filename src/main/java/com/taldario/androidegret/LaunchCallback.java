/*
 * Load outcome and touch hooks that MainActivity implements for the loading view.
 */
package com.taldario.androidegret;

import android.view.MotionEvent;

public interface LaunchCallback {
    void onError();

    void onSuccess();

    boolean onTouch(MotionEvent event);
}
