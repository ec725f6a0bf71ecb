// Stand-in for the Ocean Engine AppLog ad-attribution SDK (an ad service, not rebuilt here): it
// logs what it is given under "AppLog", also through the config's logger.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    static final String TAG = "AppLog";
    private static ILogger logger;

    static void log(String msg) {
        Log.i(TAG, msg);
        if (logger != null) {
            logger.log(msg, null);
        }
    }

    public static void init(Context context, InitConfig config) {
        logger = config.logger;
        log("init " + config.appId + " " + config.channel);
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    public static void setUserUniqueID(String uid) {
        log("setUserUniqueID " + uid);
    }

    public static void onEventV3(String event, JSONObject params) {
        log("onEventV3 " + event + " " + params);
    }
}
