// Stand-in for the Ocean Engine AppLog SDK's game events (an ad service): logs under "AppLog".
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency,
                                       boolean success, int amount) {
        AppLog.log("onEventPurchase " + num + " " + currency + " " + success + " amount=" + amount);
    }

    public static void onEventRegister(String method, boolean success) {
        AppLog.log("onEventRegister " + method + " " + success);
    }
}
