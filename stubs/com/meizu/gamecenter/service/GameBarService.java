// Stand-in for the Meizu game center's game bar service (the host's floating bar, not rebuilt
// here). It logs what the game tells it under "MzGameBarService", keeps the game's response from
// onResume, and can ask the game, from a binder-like thread, to start an intent, to exit, or for
// a snapshot.
package com.meizu.gamecenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.meizu.gamebar.IMzGameBarResponse;
import com.meizu.gamebar.IMzGameBarService;

public class GameBarService extends Service {
    private static final String TAG = "MzGameBarService";
    private volatile IMzGameBarResponse response;

    private final IMzGameBarService.Stub binder = new IMzGameBarService.Stub() {
        @Override
        public void init(Bundle params) {
            Log.i(TAG, "init " + AccountAuthService.describe(params));
        }

        @Override
        public void onResume(Bundle params, IMzGameBarResponse gameResponse) {
            Log.i(TAG, "onResume " + AccountAuthService.describe(params));
            response = gameResponse;
        }

        @Override
        public void onPause(Bundle params) {
            Log.i(TAG, "onPause " + AccountAuthService.describe(params));
        }

        @Override
        public void showGameBar(Bundle params) {
            Log.i(TAG, "showGameBar " + AccountAuthService.describe(params));
        }

        @Override
        public void hideGameBar(Bundle params) {
            Log.i(TAG, "hideGameBar " + AccountAuthService.describe(params));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private interface Ask {
        void ask(IMzGameBarResponse response) throws Exception;
    }

    private Thread ask(final Ask ask) {
        Thread thread = new Thread(() -> {
            try {
                ask.ask(response);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        });
        thread.start();
        return thread;
    }

    public Thread requestStartIntent(final Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("intentBackgroud", intent);
        return ask(r -> r.onStartIntent(bundle));
    }

    public Thread requestExit() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_exit_game", 1);
        return ask(r -> r.onStartIntent(bundle));
    }

    public Thread requestSnapshot() {
        return ask(IMzGameBarResponse::onTakeSnapshot);
    }
}
