package com.gamesdk.baselibs.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class CommonUtils {
    /**
     * The device's id: ANDROID_ID, or else an id made once and kept in the app's preferences.
     */
    public static String getUnionDeviceId(Context context) {
        // ANDROID_ID can be null or empty; then a stored id is used instead.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = ApplicationPrefUtils.getString(context, "union_device_id", "");
        if (TextUtils.isEmpty(id)) {
            // Generated once and stored, so later calls return the same id until the app's data is
            // cleared.
            id = UUID.randomUUID().toString();
            ApplicationPrefUtils.setString(context, "union_device_id", id);
        }
        return id;
    }
}
