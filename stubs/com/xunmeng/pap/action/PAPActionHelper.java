// Stand-in for Pinduoduo's PAP event helpers (an ad service): logs under "PAPAction".
package com.xunmeng.pap.action;

import android.util.Log;

public class PAPActionHelper {
    public static void onEventOrderWay(int state, int money, boolean success) {
        Log.i(PAPAction.TAG, "onEventOrderWay " + state + " money=" + money + " " + success);
    }

    public static void onEventRegister(int type, boolean success) {
        Log.i(PAPAction.TAG, "onEventRegister " + type + " " + success);
    }
}
