/*
 * Posts an account's app id, uid, session and a type number to authInfoUrl through HttpHelper and
 * turns the answer into one listener call on the main thread. HttpHelper's failures are passed on
 * as they are. A JSON code other than 200 passes that code and message. Unparsable text or a
 * missing value object gives -1 with the raw answer.
 */
package com.meizu.gamesdk.http;

import com.meizu.gamesdk.model.callback.MzAuthInfoListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzAuthInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks Meizu's auth-info server for an account's real-name data. The server answers
 * {"code":200,"value":{"verified":0|1,"age",...}}; type 0 asks for the age only, 1 for all.
 */
public class AuthInfoRequester {
    /** The auth-info server's URL. */
    public static String authInfoUrl = "https://api.game.example/game/security/authinfo";

    /**
     * accountInfo must not be null, because its uid and session are read at once; type is sent as
     * decimal text, so 1 becomes "1".
     */
    public static void requestAuthInfo(String appId, MzAccountInfo accountInfo, final MzAuthInfoListener listener, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("uid", accountInfo.getUid());
        params.put("session", accountInfo.getSession());
        params.put("type", String.valueOf(type));
        new HttpHelper().request(authInfoUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String responseFromServer) {
                try {
                    JSONObject json = new JSONObject(responseFromServer);
                    // A missing code reads as 0, so an answer with neither code nor message fails
                    // as onFailed(0, "").
                    if (json.optInt("code") != 200) {
                        listener.onFailed(json.optInt("code"), json.optString("message"));
                        return;
                    }
                    JSONObject value = json.getJSONObject("value");
                    // verified reads as 0 when absent; the same value object also fills the
                    // MzAuthInfo.
                    listener.onSuccess(value.optInt("verified"), new MzAuthInfo(value));
                } catch (JSONException e) {
                    listener.onFailed(-1, "bad answer: " + responseFromServer);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailed(code, msg);
            }
        });
    }
}
