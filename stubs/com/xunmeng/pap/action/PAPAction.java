// Stand-in for Pinduoduo's PAP ad-attribution SDK (an ad service, not rebuilt here): logs under "PAPAction".
package com.xunmeng.pap.action;

import android.content.Context;
import android.util.Log;

public class PAPAction {
    static final String TAG = "PAPAction";

    public static void init(Context context, String appId, String appKey, boolean debug) {
        Log.i(TAG, "init " + appId + " " + appKey);
    }
}
