/*
 * Adapts a GameBarController to IGameBar and forwards each call one for one; activity creation
 * maps to initGameBar and destruction to release.
 */
package com.meizu.gamesdk.online.platform.proxy.v2;

import android.app.Activity;

import com.meizu.gamesdk.online.platform.IGameBar;
import com.meizu.gamesdk.online.platform.proxy.v2.controller.GameBarController;

/**
 * The game bar over the game bar service (GameBarController).
 */
public class GameBarPlatformProxyV2 implements IGameBar {
    private final GameBarController controller;

    /**
     * The controller is built here, before onActivityCreate, from the given activity and gravity,
     * and the proxy keeps it for its whole lifetime.
     */
    public GameBarPlatformProxyV2(Activity activity, int gravity) {
        controller = new GameBarController(activity, gravity);
    }

    @Override
    public void onActivityCreate() {
        controller.initGameBar();
    }

    @Override
    public void onActivityDestroy() {
        controller.release();
    }

    @Override
    public void onActivityResume() {
        controller.onResume();
    }

    @Override
    public void onActivityPause() {
        controller.onPause();
    }

    @Override
    public void showGameBar() {
        controller.showGameBar();
    }

    @Override
    public void hideGameBar() {
        controller.hideGameBar();
    }
}
