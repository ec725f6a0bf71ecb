/*
 * Looks up resource ids by name and type in the app's own package through Resources.getIdentifier,
 * which gives 0 when no such resource exists; the typed getters only fix the type string.
 */
package com.gamesdk.baselibs.utils;

import android.content.Context;

/**
 * The app's resource ids by name.
 */
public class ResourceMan {
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getDimenId(Context context, String name) {
        return getId(context, name, "dimen");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }
}
