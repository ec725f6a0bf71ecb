/*
 * Takes a snapshot of the controller's activity on the main thread, then notifies the lock so the
 * binder thread waiting in GameBarResponseHandler resumes.
 */
package com.meizu.gamesdk.online.platform.proxy.v2.controller;

import com.meizu.gamesdk.utils.SnapshotUtils;

final class SnapshotTask implements Runnable {
    private GameBarController controller;

    SnapshotTask(GameBarController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        SnapshotUtils.takeSnapshot(controller.activity);
        synchronized (controller.lock) {
            controller.lock.notify();
        }
    }
}
