/*
 * Public game bar facade that turns a simple corner code into an Android Gravity value and builds
 * a GameBarPlatformProxyV2 with it in the constructor. Each lifecycle and show/hide method passes
 * straight to that proxy, so the facade adds no state of its own beyond the proxy reference.
 */
package com.meizu.gamesdk.online.core;

import android.app.Activity;
import android.view.Gravity;

import com.meizu.gamesdk.online.platform.IGameBar;
import com.meizu.gamesdk.online.platform.proxy.v2.GameBarPlatformProxyV2;

public class MzGameBarPlatform implements IGameBar {
    /**
     * Corner codes accepted by the two-argument constructor; they are SDK codes, not Gravity
     * flags, and are translated before use.
     */
    public static final int GRAVITY_DEFAULT = 0;
    public static final int GRAVITY_LEFT_TOP = 1;
    public static final int GRAVITY_LEFT_BOTTOM = 2;
    public static final int GRAVITY_RIGHT_TOP = 3;
    public static final int GRAVITY_RIGHT_BOTTOM = 4;
    
    private IGameBar mGameBar;
    
    /**
     * Uses GRAVITY_DEFAULT, which reaches the proxy as gravity 0.
     */
    public MzGameBarPlatform(Activity activity) {
        this(activity, GRAVITY_DEFAULT);
    }
    
    public MzGameBarPlatform(Activity activity, int gravity) {
        int gb_gravity = gravity;
        // Maps corner codes to Gravity flags, e.g. GRAVITY_LEFT_BOTTOM (2) becomes BOTTOM|LEFT =
        // 80|3 = 83. GRAVITY_DEFAULT stays 0, and any unlisted value is handed to the proxy as is,
        // so a raw Gravity value outside 0 to 4 reaches it unchanged.
        switch (gravity) {
            case GRAVITY_DEFAULT:
                break;
            case GRAVITY_LEFT_TOP:
                gb_gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case GRAVITY_LEFT_BOTTOM:
                gb_gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case GRAVITY_RIGHT_TOP:
                gb_gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case GRAVITY_RIGHT_BOTTOM:
                gb_gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }
        init(activity, gb_gravity);
    }
    
    private void init(Activity activity, int gravity) {
        this.mGameBar = new GameBarPlatformProxyV2(activity, gravity);
    }
    
    @Override
    public void onActivityCreate() {
        if (this.mGameBar != null) {
            this.mGameBar.onActivityCreate();
        }
    }
    
    @Override
    public void onActivityDestroy() {
        if (this.mGameBar != null) {
            this.mGameBar.onActivityDestroy();
        }
    }
    
    @Override
    public void onActivityResume() {
        if (this.mGameBar != null) {
            this.mGameBar.onActivityResume();
        }
    }
    
    @Override
    public void onActivityPause() {
        if (this.mGameBar != null) {
            this.mGameBar.onActivityPause();
        }
    }
    
    @Override
    public void showGameBar() {
        if (this.mGameBar != null) {
            this.mGameBar.showGameBar();
        }
    }
    
    @Override
    public void hideGameBar() {
        if (this.mGameBar != null) {
            this.mGameBar.hideGameBar();
        }
    }
    
}
