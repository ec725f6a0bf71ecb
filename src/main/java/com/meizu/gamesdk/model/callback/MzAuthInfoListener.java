package com.meizu.gamesdk.model.callback;

import com.meizu.gamesdk.model.model.MzAuthInfo;

public interface MzAuthInfoListener {
    /** ret: 1 when the account's real name is verified. */
    void onSuccess(int ret, MzAuthInfo info);

    /**
     * code is the server's code, an HTTP status, or -1 for no answer or an unreadable one.
     */
    void onFailed(int code, String error);
}
