package com.meizu.gamesdk.model.callback;

import com.meizu.gamesdk.model.model.MzAccountInfo;

/**
 * Logout answers through this listener too, always with a null account.
 */
public interface MzLoginListener {
    /** code: 0 success, 2 cancelled, 4 not on the main thread, other failed. */
    void onLoginResult(int code, MzAccountInfo accountInfo, String msg);
}
