// Stand-in for Tencent GDT's action helpers (an ad service, not rebuilt here): logs under "GDTAction".
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {
    public static void onPurchase(String type, String name, String id, int number, String channel, String currency,
                                  int value, boolean success) {
        Log.i(GDTAction.TAG, "onPurchase " + type + " " + number + " " + currency + " value=" + value + " " + success);
    }

    public static void onRegister(String method, boolean success) {
        Log.i(GDTAction.TAG, "onRegister " + method + " " + success);
    }
}
