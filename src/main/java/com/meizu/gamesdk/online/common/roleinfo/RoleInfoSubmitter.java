/*
 * Sends a player's role info to a game server over HTTP and uses RoleInfoCache as a fallback
 * store. A call with a Bundle turns it into a parameter map and posts it, while a call with null
 * resends whatever the cache holds. On success the cache is cleared. On failure, fresh info is
 * saved for a later resend, but a failed resend of cached info clears the cache, so that info is
 * not sent again.
 */
package com.meizu.gamesdk.online.common.roleinfo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.meizu.gamesdk.core.base.RoleInfoCache;
import com.meizu.gamesdk.http.HttpCallback;
import com.meizu.gamesdk.http.HttpHelper;
import com.meizu.gamesdk.model.model.GameRoleInfo;

import java.util.Map;

/**
 * Submits role info to the game server.
 */
public class RoleInfoSubmitter {
    private static final String TAG = RoleInfoSubmitter.class.getSimpleName();
    
    public static void submitRoleInfo(final Context context, final Bundle roleInfo) {
        Map<String, String> params;
        if (roleInfo == null) {
            // no new role info given: resend the cached one
            params = RoleInfoCache.load(context);
        } else {
            params = GameRoleInfo.getParamsMap(roleInfo);
        }
        // An empty map, such as an empty cache, means nothing is sent and no callback runs.
        if (params.size() > 0) {
            // The uid entry becomes the last path segment; if the map has no uid, Java string
            // concatenation makes the path end in the text null.
            String submitUrl = "https://api.game.example/game/submit/userinfo/" + params.get("uid");
            HttpHelper httpClient = new HttpHelper();
            httpClient.request(submitUrl, params, new HttpCallback() {
                
                @Override
                public final void onSuccess(String responseFromServer) {
                    
                    Log.i(TAG, "submit role info success by jar");
                    RoleInfoCache.clear(context);
                }
                
                @Override
                public final void onFailure(int code, String msg) {
                    
                    Log.i(TAG, "submit role info fail by jar code: " + code + " msg: " + msg);
                    // roleInfo is captured from the outer call, so it tells whether this request
                    // came from a Bundle or from the cache.
                    if (roleInfo != null) {
                        // keep the role info so it can be sent again later
                        RoleInfoCache.save(context, roleInfo);
                    } else {
                        RoleInfoCache.clear(context);
                    }
                }
            });
        }
    }
}
