/*
 * Game center operations. Every method returns void, so results reach the caller only through the
 * listener arguments. GameCenterPlatformProxyV2 implements it over an account service.
 */
package com.meizu.gamesdk.online.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;

public interface IGameCenterPlatform {
    /**
     * In GameCenterPlatformProxyV2 this stores the id and key in PlatformManager, which later
     * requests read, so init must run first.
     */
    void init(Context context, String appId, String appKey);

    void login(Activity activity, MzLoginListener listener);

    void payOnline(Activity activity, Bundle params, MzPayListener listener);

    void logout(Context context, MzLoginListener listener);

    void exitSDK(Activity activity, MzExitListener listener);

    void authenticateID(Activity activity, MzAuthenticateListener listener);

    void submitRoleInfo(Activity activity, Bundle gameRoleInfo);

    /**
     * The implementation keeps only the listener, replacing any earlier one, and ignores the
     * activity.
     */
    void setMzAuthenticateListener(Activity activity, MzAuthenticateListener listener);
}
