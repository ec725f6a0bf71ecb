// Stand-in for the Kuaishou Turbo ad-attribution SDK (an ad service, not rebuilt here): it logs
// what it is given under "TurboAgent".
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init " + config.appId + " " + config.appName);
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause");
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume");
    }

    public static void onPay(int money) {
        Log.i(TAG, "onPay " + money);
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onGameCreateRole(String role) {
        Log.i(TAG, "onGameCreateRole " + role);
    }

    public static void onGameUpgradeRole(int level) {
        Log.i(TAG, "onGameUpgradeRole " + level);
    }
}
