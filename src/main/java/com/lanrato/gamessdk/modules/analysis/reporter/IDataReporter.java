package com.lanrato.gamessdk.modules.analysis.reporter;

import android.content.Context;

import java.util.HashMap;

/**
 * An ad-attribution channel's reporter: the SDK's app and player events, handed on to the channel.
 */
public interface IDataReporter {
    /** params: app_id, app_key, app_name, app_channel, app_channel_uid. */
    void init(Context context, HashMap params);

    void onLaunchApp();

    /**
     * Arguments as the Activity received them, passed on to the channel.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setOAID(String oaid);

    void setUniqueUid(String uid);

    /** params: account_type (Integer; 0 guest, 3 phone). */
    void reportRegEvent(HashMap params);

    /** params: money, login_account, and the online roi_state and pay_debug_flag when given. */
    void reportPayEvent(HashMap params);

    /** params: role_info (Bundle). */
    void reportRoleCreateEvent(HashMap params);

    /** params: role_info (Bundle). */
    void reportRoleUpdateEvent(HashMap params);

    void reportEnterGameEvent(HashMap params);

    /**
     * params: whatever the custom event carries; the interface fixes no keys.
     */
    void reportCustomEvent(HashMap params);

    void onResume();

    void onPause();

    void onExitApp();
}
