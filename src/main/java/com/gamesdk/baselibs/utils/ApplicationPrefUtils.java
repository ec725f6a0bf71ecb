/*
 * Reads and writes string preferences in one private SharedPreferences file used by every SDK
 * caller; writes go through apply, so they show at once in memory and reach disk asynchronously.
 */
package com.gamesdk.baselibs.utils;

import android.content.Context;

/**
 * The app's own preferences (one file for the SDK).
 */
public class ApplicationPrefUtils {
    private static final String FILE = "sq_application_prefs";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
