// Stand-in for the Egret native engine: no renderer. It keeps the interfaces that native code
// registers, lets the game's side call them (gameSend), logs what native code sends to the game,
// and "loads" a game URL by fetching it, reporting "@onState" (loading with progress, then running)
// or "@onError" to the registered interfaces on the main thread.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final Map<String, String> sentToGame = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "to game " + name + ": " + message);
        sentToGame.put(name, message);
    }

    /** The game's side: sends a message to the interface registered under name. */
    public boolean gameSend(String name, String message) {
        Log.i(TAG, "from game " + name + ": " + message);
        INativePlayer.INativeInterface target = interfaces.get(name);
        if (target == null) {
            return false;
        }
        target.callback(message);
        return true;
    }

    /** The last message that native code sent to the game under name, or null. */
    public String lastSentToGame(String name) {
        return sentToGame.get(name);
    }

    public boolean initialize(final String url) {
        Log.i(TAG, "initialize " + url);
        report("@onState", "{\"state\":\"loading\",\"progress\":0}");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    if (code != 200) {
                        throw new java.io.IOException("HTTP " + code);
                    }
                    try (InputStream in = connection.getInputStream()) {
                        while (in.read() != -1) {
                            // the page is read whole, then the game counts as loaded
                        }
                    }
                    report("@onState", "{\"state\":\"loading\",\"progress\":100}");
                    report("@onState", "{\"state\":\"running\"}");
                } catch (Exception e) {
                    report("@onError", "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
                }
            }
        }).start();
        return true;
    }

    private void report(final String name, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, name + " " + message);
                INativePlayer.INativeInterface target = interfaces.get(name);
                if (target != null) {
                    target.callback(message);
                }
            }
        });
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    /**
     * Only logs in this stub; in Egret's engine this call pauses the running game.
     */
    public void pause() {
        Log.i(TAG, "pause");
    }

    /**
     * Only logs in this stub; in Egret's engine this call resumes the paused game.
     */
    public void resume() {
        Log.i(TAG, "resume");
    }
}
