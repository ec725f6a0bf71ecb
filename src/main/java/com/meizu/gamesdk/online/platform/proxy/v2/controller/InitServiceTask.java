/*
 * Sends the game bar init request, with the host package name and gravity, to the bound service on
 * the controller's worker thread.
 */
package com.meizu.gamesdk.online.platform.proxy.v2.controller;

import android.os.Bundle;
import android.util.Log;

import com.meizu.gamebar.IMzGameBarService;

final class InitServiceTask implements Runnable {
    private GameBarController controller;
    private int gravity;

    InitServiceTask(GameBarController controller, int gravity) {
        this.controller = controller;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        IMzGameBarService service = controller.serviceConnection.getService();
        // With no bound service or a released activity, the task does nothing; retryBind can post
        // a fresh task later.
        if (service != null) {
            // Any exception, not only RemoteException, is logged and swallowed, so the worker
            // thread keeps running.
            try {
                if (controller.activity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("packageName", controller.activity.getApplication().getPackageName());
                    bundle.putInt("gamebar_gravity", gravity);
                    service.init(bundle);
                }
            } catch (Exception e) {
                Log.w("GameBarPlatformImpl", e);
            }
        }	
    }
}
