package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

/**
 * bundle is the service's answer. It is null when the service reported an error or the call
 * failed.
 */
public interface MzPayListener {
    /** code: 0 paid, 2 cancelled, other failed. */
    void onPayResult(int code, Bundle bundle, String msg);
}
