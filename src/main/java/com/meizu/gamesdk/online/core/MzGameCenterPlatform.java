/*
 * Static entry point of the game center SDK: init creates one shared IGameCenterPlatform proxy,
 * and later platform calls are logged and forwarded to it. Calls that go through the proxy do
 * nothing if init has not run, so init must come first. The two auth-info queries do not use the
 * proxy and go straight to AuthInfoRequester. Some methods check their arguments or thread before
 * forwarding and report problems through the listener or a ParamsException.
 */
package com.meizu.gamesdk.online.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meizu.gamesdk.http.AuthInfoRequester;
import com.meizu.gamesdk.model.callback.MzAuthInfoListener;
import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzGetAuthInfoListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzAuthInfo;
import com.meizu.gamesdk.online.common.exception.ParamsException;
import com.meizu.gamesdk.online.platform.IGameCenterPlatform;
import com.meizu.gamesdk.online.platform.proxy.v2.GameCenterPlatformProxyV2;
import com.meizu.gamesdk.utils.ThreadUtils;

public class MzGameCenterPlatform {
    /**
     * Shared by the static methods; null until the first init, then reused by later init calls and
     * never reset here.
     */
    protected static IGameCenterPlatform sGameCenterPlatform;

    /**
     * Prepare the game center SDK.
     * 平台初始化方法。
     */
    public static final void init(Context context, String appId, String appKey) {
        Log.i("MzGameSDK", "call initInterface");

        // Only the first call creates the proxy; every call, including repeated ones, still passes
        // the given app id and key to it.
        if (sGameCenterPlatform == null) {
            sGameCenterPlatform = new GameCenterPlatformProxyV2();
        }

        sGameCenterPlatform.init(context, appId, appKey);
    }

    /**
     * The method is use for third-party login.<br>
     * Caution: This method must be called on the main thread.<br><br>
     *
     * 平台登录接口方法。
     * 注：此方法必须在主线程中调用。
     */
    public static final void login(final Activity activity, final MzLoginListener listener) {
        Log.i("MzGameSDK", "call loginInterface");

        // Compares the caller's thread with the main looper's thread. Off the main thread the
        // login is not started: a toast and result code 4 are posted back on the main thread, and
        // the method returns.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "请在主线程调用登录", Toast.LENGTH_SHORT).show();
                    listener.onLoginResult(4, null, "请在主线程调用登录");
                }
            });
            return;
        }

        // Without init the call is dropped and the listener is never called.
        if (sGameCenterPlatform != null)
            sGameCenterPlatform.login(activity, listener);
    }

    /**
     * The method is use for third-party payment.
     *
     * 平台支付的接口方法
     */
    public static final void payOnline(Activity activity, Bundle params, MzPayListener listener) {
        Log.i("MzGameSDK", "call payInterface");

        if (sGameCenterPlatform != null)
            sGameCenterPlatform.payOnline(activity, params, listener);
    }

    /**
     * The method is used for logout.
     *
     * 平台注销的接口方法。
     */
    public static final void logout(Context context, MzLoginListener listener) {
        Log.i("MzGameSDK", "call logoutInterface");

        if (sGameCenterPlatform != null)
            sGameCenterPlatform.logout(context, listener);
    }

    /**
     * The method is use for third party exit
     *
     * 平台退出的接口方法
     */
    public static final void exitSDK(Activity activity, MzExitListener listener) {
        Log.i("MzGameSDK", "call exitSDKInterface");

        if (sGameCenterPlatform != null) {
            sGameCenterPlatform.exitSDK(activity, listener);
        }
    }

    /**
     * NOTE: This method has been deprecated. Use {@link #getMzAuthInfo} instead.
     * Query the age info of the given account.
     *
     * @param callback 回调函数
     */
    @Deprecated
    public static final void getMzAuthenticationInfo(final Activity activity, String tag, MzAccountInfo accountInfo, final MzGetAuthInfoListener callback) {
        Log.i("MzGameSDK", "call getMzAuthenticationInfoInterface");

        // A missing account fails at once with code 3, without any request.
        if (accountInfo == null) {
            Log.e("MzGameSDK", "MzGameCenterPlatform: getMzAuthenticationInfo accountInfo Null");
            callback.fail(3, "accountInfo can't be null");
            return;
        }
        
        // Adapts the newer MzAuthInfoListener to the old callback and passes on only the age from
        // MzAuthInfo. This path passes 0 as the last argument, while getMzAuthInfo passes 1.
        AuthInfoRequester.requestAuthInfo(tag, accountInfo, new MzAuthInfoListener(){

            @Override
            public void onSuccess(int type, MzAuthInfo info) {
                // A null callback drops the result.
                if (callback != null) {
                    callback.success(type, info.getAge());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) {
                    callback.fail(code, error);
                }
            }

        }, 0);
    }

    /**
     * Query the auth info of the given account.
     */
    public static final void getMzAuthInfo(final Activity activity, String tag, MzAccountInfo accountInfo,
                                           final MzAuthInfoListener callback) {
        Log.i("MzGameSDK", "call getMzAuthenticationInfoInterface");
        if (accountInfo == null) {
            Log.e("MzGameSDK", "MzGameCenterPlatform: getMzAuthenticationInfo accountInfo Null");
            callback.onFailed(3, "accountInfo can't be null");
            return;
        }
        // The caller's listener is handed over directly, so it receives the full MzAuthInfo.
        AuthInfoRequester.requestAuthInfo(tag, accountInfo, callback, 1);
    }

    /**
     * Authenticate current user's ID
     */
    public static final void authenticateID(Activity activity, MzAuthenticateListener callback) {
        Log.i("MzGameSDK", "call authenticateIDInterface");
        
        if (sGameCenterPlatform != null)
            sGameCenterPlatform.authenticateID(activity, callback);
    }

    /**
     * Submit current user role info
     *
     * @throws ParamsException when passed parameter({@code gameRoleInfo}) is invalid
     */
    public static final void submitRoleInfo(Activity activity, Bundle gameRoleInfo) throws ParamsException {
        Log.i("MzGameSDK", "call submitRoleInfo");
        
        // Validation runs before the init check, so bad input throws even when the SDK is not
        // initialized; roleId and roleName must both be non-empty strings.
        if (gameRoleInfo == null) {
            throw new ParamsException("gameRoleInfo can't be null");
        }
        if (TextUtils.isEmpty(gameRoleInfo.getString("roleId"))) {
            throw new ParamsException(
                    "roleId can't be null or empty string! Please setRoleId before submitRoleInfo.");
        }
        if (TextUtils.isEmpty(gameRoleInfo.getString("roleName"))) {
            throw new ParamsException(
                    "roleName can't be null or empty string! Please setRoleName before submitRoleInfo.");
        }
        
        if (sGameCenterPlatform != null)
            sGameCenterPlatform.submitRoleInfo(activity, gameRoleInfo);
    }

    /**
     * Unlike the other forwarding methods, this one logs nothing; without init it does nothing.
     */
    public static final void setMzAuthenticateListener(Activity activity, MzAuthenticateListener callback) {
        if (sGameCenterPlatform != null)
            sGameCenterPlatform.setMzAuthenticateListener(activity, callback);
    }
}
