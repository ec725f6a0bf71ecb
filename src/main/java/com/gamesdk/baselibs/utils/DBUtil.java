/*
 * Stores boolean flags in named private SharedPreferences files; a missing key reads as false, and
 * writes reach disk asynchronously through apply.
 */
package com.gamesdk.baselibs.utils;

import android.content.Context;

/**
 * Flags kept per file and key.
 */
public class DBUtil {
    public static boolean getBoolean(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
