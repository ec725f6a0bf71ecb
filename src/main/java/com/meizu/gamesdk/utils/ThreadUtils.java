/*
 * Queues runnables on a main-looper Handler, so they always run later, even when posted from the
 * main thread.
 */
package com.meizu.gamesdk.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
