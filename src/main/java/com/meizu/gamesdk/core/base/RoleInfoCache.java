/*
 * Keeps one role's request parameters in a private preferences file so they can be sent later:
 * save replaces the whole file, load reads every entry back as strings, and clear empties it.
 */
package com.meizu.gamesdk.core.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.meizu.gamesdk.model.model.GameRoleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The last role info that could not be sent, kept as its request parameters.
 */
public class RoleInfoCache {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mz_role_info_cache", Context.MODE_PRIVATE);
    }

    public static Map<String, String> load(Context context) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            // String.valueOf turns any stored value into text, so load works whatever type an
            // entry was stored as.
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }

    public static void save(Context context, Bundle roleInfo) {
        // clear() drops keys left by an earlier role before the new ones are put; commit then
        // writes synchronously.
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        for (Map.Entry<String, String> entry : GameRoleInfo.getParamsMap(roleInfo).entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }
}
