/*
 * Receives callbacks from the game bar service on a binder thread and acts on the controller's
 * activity. onStartIntent either exits the game on the main thread or launches an intent sent by
 * the service, after checking where it resolves and adding the game's window state. onTakeSnapshot
 * blocks the calling binder thread until SnapshotTask has run on the main thread, using the
 * controller's lock.
 */
package com.meizu.gamesdk.online.platform.proxy.v2.controller;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;

import com.meizu.gamebar.IMzGameBarResponse;
import com.meizu.gamesdk.utils.SnapshotUtils;
import com.meizu.gamesdk.utils.ThreadUtils;

final class GameBarResponseHandler extends IMzGameBarResponse.Stub {
    final GameBarController controller;

    GameBarResponseHandler(GameBarController controller) {
        this.controller = controller;
    }

    @Override
    public void onStartIntent(Bundle bundle) throws RemoteException {
        // A missing key reads as 0, so only an explicit 1 takes the exit path.
        int exitGame = bundle.getInt("key_exit_game");
        if (exitGame == 1) {
            ThreadUtils.runOnMainThread(new ExitGameTask(this));
            return;
        }
        // Every failure inside this block, such as a missing intent or a released activity, is
        // logged and not reported back to the service.
        try {
            Intent intent = (Intent) bundle.getParcelable("intentBackgroud");
            ComponentName target = intent.resolveActivity(controller.activity.getPackageManager());
            // Intents that resolve to no activity, or to an activity in the game's own package,
            // are dropped.
            if (target == null || controller.activity.getPackageName().equals(target.getPackageName())) {
                Log.w("GameBarPlatformImpl", "ignore intent for target: " + target);
                return;
            }
            // Clears every URI grant flag, so the started activity gets no URI read or write
            // access through this intent.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            Bundle acBundle = intent.getExtras();
            if (acBundle == null) {
                acBundle = new Bundle();
            }
            // Passes the game's current system UI visibility bits on to the started activity.
            acBundle.putInt("systemUiVisibility", controller.activity.getWindow().getDecorView().getSystemUiVisibility());
            intent.putExtras(acBundle);
            // bFullScreen tells the started activity whether the game window has FLAG_FULLSCREEN
            // set.
            if ((controller.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
                intent.putExtra("bFullScreen", true);
            } else {
                intent.putExtra("bFullScreen", false);
            }
            controller.activity.startActivity(intent);
        } catch (Exception e) {
            Log.w("GameBarPlatformImpl", e);
        }						
    }

    @Override
    public void onTakeSnapshot() throws RemoteException {
        // Snapshot mode 0 returns at once, without taking a snapshot or blocking.
        if (SnapshotUtils.getSnapshotMode(controller.activity) == 0) {
            return;
        }

        // wait until the snapshot has been taken on the main thread
        synchronized (controller.lock) {
            // Posting inside the synchronized block keeps the notify from being missed:
            // SnapshotTask cannot take the lock to notify until wait has released it.
            controller.mainHandler.post(new SnapshotTask(controller));
            try {
                controller.lock.wait();
            } catch (InterruptedException e) {
                Log.w("GameBarPlatformImpl", e);
            }
        }
    }
}
