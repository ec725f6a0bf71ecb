/*
 * Single shared object that keeps the last real-name push data and posts it to the fxAuth path,
 * together with the verification ext data and the platform id. The outcome is only logged; nothing
 * is returned to the caller.
 */
package com.game.usdk.manager;

import android.content.Context;

import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.http.net.SDKHttp;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the SDK server the channel's real-name data (the push data) for the signed-in player.
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager instance = new AntiAddictionManager();
    /**
     * Null until setPushPdata is called. A null value leaves pdata out of the request, because
     * JSONObject drops a key that is put with null.
     */
    private String pushPdata;

    public static AntiAddictionManager getInstance() {
        return instance;
    }

    public void setPushPdata(String pdata) {
        this.pushPdata = pdata;
    }

    /** ext: the server's ext data from the player's token verification. */
    public void fxAuthControllerRequest(Context context, String ext) {
        JSONObject params = new JSONObject();
        try {
            // A null ext is also left out. platform_id comes from game.cfg and is an empty string
            // when unset.
            params.put("pdata", pushPdata).put("ext", ext).put("platform_id", GameUSDK.getInstance().getPlatformId());
        } catch (JSONException e) {
            LoggerU.e("[fxAuth] " + e.getMessage());
            // On a JSON error no request is sent; only the log line is written.
            return;
        }
        SDKHttp.post("fxAuth", params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                LoggerU.i("[fxAuth] success: " + data);
            }

            @Override
            public void onError(int code, String msg, String data) {
                LoggerU.e("[fxAuth] error " + code + ": " + msg);
            }

            @Override
            public void onNetError(String msg) {
                LoggerU.e("[fxAuth] net error: " + msg);
            }
        });
    }
}
