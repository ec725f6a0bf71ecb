package com.meizu.gamesdk.model.callback;

/**
 * Hears authenticateID's outcome, including the authentication a login starts on its own.
 */
public interface MzAuthenticateListener {
    /** code: 0 verified, 2 cancelled, other failed. */
    void onAuthenticateIDResult(int code, String msg);
}
