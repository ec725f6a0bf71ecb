package com.meizu.gamesdk.online.platform.proxy.v2.controller;

import android.app.Activity;
import android.util.Log;

/**
 * The game bar asked the game to exit: the game's activity finishes.
 */
final class ExitGameTask implements Runnable {
    private final GameBarResponseHandler handler;

    ExitGameTask(GameBarResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The activity is read when the task runs, not when it is queued, so it is the
        // controller's current one.
        Activity activity = handler.controller.activity;
        Log.i("GameBarPlatformImpl", "exit game requested, activity: " + activity);
        // With no activity there is nothing to finish, and the request is dropped.
        if (activity != null) {
            activity.finish();
        }
    }
}
