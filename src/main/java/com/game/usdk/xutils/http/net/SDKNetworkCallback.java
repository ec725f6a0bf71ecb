package com.game.usdk.xutils.http.net;

/**
 * Outcome of a request to the SDK server: onSuccess for code 0, onError for another code,
 * onNetError when no answer came.
 */
public interface SDKNetworkCallback {
    /**
     * data is the answer's data field as JSON text, or null.
     */
    void onSuccess(int code, String msg, String data);

    void onError(int code, String msg, String data);

    void onNetError(String msg);
}
