/*
 * Routes every SDK message to Logcat through one private printLog that drops any priority below
 * the current threshold. The threshold and the debug switch are static, so setting either changes
 * every later call from any caller.
 */
package com.gamesdk.baselibs.utils;

import android.util.Log;

/**
 * The SDK's log: messages at or above the debug level go to Logcat; printDebugLog only while
 * debug is on.
 */
public class Logger {
    public static final String TAG = "GameSDK";
    /**
     * Defaults to INFO, so d() and printDebugLog print nothing until the level is lowered to DEBUG
     * or below: DEBUG is 3, INFO is 4, and 3 >= 4 fails.
     */
    private static int debugLevel = Log.INFO;
    private static boolean debug = false;

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void d(String msg) {
        printLog(Log.DEBUG, TAG, msg);
    }

    public static void i(String msg) {
        printLog(Log.INFO, TAG, msg);
    }

    public static void w(String msg) {
        printLog(Log.WARN, TAG, msg);
    }

    public static void e(String msg) {
        printLog(Log.ERROR, TAG, msg);
    }

    public static void printLog(String tag, String msg) {
        printLog(Log.INFO, tag, msg);
    }

    public static void printWarningLog(String tag, String msg) {
        printLog(Log.WARN, tag, msg);
    }

    public static void printErrorLog(String tag, String msg) {
        printLog(Log.ERROR, tag, msg);
    }

    public static void printDebugLog(String tag, String msg) {
        if (debug) {
            printLog(Log.DEBUG, tag, msg);
        }
    }

    private static void printLog(int priority, String tag, String msg) {
        if (priority >= debugLevel) {
            // String.valueOf turns a null message into the text "null" before it is printed.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
