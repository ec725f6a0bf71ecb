/*
 * Channel account data that Platform.loginVerifyToken turns into JSON and sends to the verifyToken
 * path.
 */
package com.game.usdk.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's account, sent to the SDK server for token verification.
 */
public class GameUPlatformUser {
    /**
     * Kept only to add the app's package name in toJSON.
     */
    private final Context context;
    private String puid;
    private String ptoken;
    private String puname;

    public GameUPlatformUser(Context context) {
        this.context = context;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    public void setPuname(String puname) {
        this.puname = puname;
    }

    public JSONObject toJSON() throws JSONException {
        // A null puid, ptoken or puname is left out of the JSON, because put with null removes the
        // key; package is always added.
        return new JSONObject().put("puid", puid).put("ptoken", ptoken).put("puname", puname)
                .put("package", context.getPackageName());
    }
}
