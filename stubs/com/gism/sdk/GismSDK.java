// Stand-in for the UC GISM ad-attribution SDK (an ad service, not rebuilt here): it logs what it
// is given under "GismSDK"; it has no OAID to give.
package com.gism.sdk;

import android.util.Log;

import com.gism.sdk.callback.onOaidGetCallback;

public class GismSDK {
    private static final String TAG = "GismSDK";

    public static void debug() {
        Log.i(TAG, "debug");
    }

    public static void init(GismConfig config) {
        Log.i(TAG, "init " + config.appID + " " + config.appName + " " + config.appChannel);
    }

    public static void onLaunchApp() {
        Log.i(TAG, "onLaunchApp");
    }

    public static void onExitApp() {
        Log.i(TAG, "onExitApp");
    }

    public static void getOaid(onOaidGetCallback callback) {
        Log.i(TAG, "getOaid");
        callback.onOaidGet("");
    }

    public static void onEvent(String event) {
        Log.i(TAG, "onEvent " + event);
    }
}
