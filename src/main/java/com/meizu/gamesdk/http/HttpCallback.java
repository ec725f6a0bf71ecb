/*
 * Result pair for HttpHelper.request; exactly one is called, on the main thread.
 */
package com.meizu.gamesdk.http;

public interface HttpCallback {
    void onSuccess(String responseFromServer);

    void onFailure(int code, String msg);
}
