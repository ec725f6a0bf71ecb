/*
 * Implements the game center by building one AccountRequest for each login, payment or logout.
 * Each request is an anonymous subclass whose onAnswer turns the service's answer into the
 * caller's listener call. PlatformManager holds the shared state: init writes the app info that
 * each request reads when it is built, login writes the account, and logout clears it. Exit and ID
 * authentication go to their own controllers.
 */
package com.meizu.gamesdk.online.platform.proxy.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.meizu.account.IAccountAuthResponse;
import com.meizu.account.IAccountAuthService;
import com.meizu.gamesdk.core.base.BaseServiceController;
import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzAppInfo;
import com.meizu.gamesdk.online.common.roleinfo.RoleInfoSubmitter;
import com.meizu.gamesdk.online.platform.IGameCenterPlatform;
import com.meizu.gamesdk.online.platform.proxy.v2.controller.AuthenticateController;
import com.meizu.gamesdk.online.platform.proxy.v2.controller.ExitController;
import com.meizu.gamesdk.platform.PlatformManager;

/**
 * The game center over its account service: login, payment and logout are requests to it; a login
 * that answers the account is not yet verified starts the ID authentication, whose result goes to
 * the listener given to setMzAuthenticateListener.
 */
public class GameCenterPlatformProxyV2 implements IGameCenterPlatform {
    /**
     * Sent by getTransactionParams and used to choose the service method; any code other than
     * login or pay reaches requestLogout.
     */
    private static final int TRANSACTION_LOGIN = 10001;
    private static final int TRANSACTION_PAY = 10002;
    private static final int TRANSACTION_LOGOUT = 10005;
    /**
     * Read by login after each successful answer; while it is null, no authentication starts on
     * its own.
     */
    private MzAuthenticateListener authenticateListener;

    @Override
    public void init(Context context, String appId, String appKey) {
        PlatformManager.getInstance().setAppInfo(new MzAppInfo(appId, appKey));
    }

    /**
     * Read each time a request or controller is built, so a later init affects only the requests
     * built after it.
     */
    private static MzAppInfo appInfo() {
        return PlatformManager.getInstance().getAppInfo();
    }

    /** One request to the account service: its type, its own params, and where its answer goes. */
    private abstract static class AccountRequest extends BaseServiceController {
        private final int transactionType;
        private final Bundle params;

        AccountRequest(Context context, int transactionType, Bundle params) {
            super(context, appInfo());
            this.transactionType = transactionType;
            this.params = params;
        }

        abstract void onAnswer(int code, Bundle bundle, String msg);

        @Override
        protected void onServiceResult(Bundle bundle) {
            // A result bundle without a code key reads as 0, which login treats as success.
            onAnswer(bundle.getInt("code"), bundle, bundle.getString("msg"));
        }

        @Override
        protected void onServiceError(int code, String msg) {
            // Errors carry no bundle, so each onAnswer must accept a null bundle.
            onAnswer(code, null, msg);
        }

        @Override
        protected void onServiceException() {
            onAnswer(100, null, "游戏服务发生异常");
        }

        @Override
        protected void invokeService(IAccountAuthService service, IAccountAuthResponse responseHandler) throws RemoteException {
            // These puts go into the very Bundle given to the constructor, so payOnline's caller
            // finds packageName, appid and appkey added to its own bundle.
            params.putString("packageName", context.getPackageName());
            params.putString("appid", appInfo.getAppId());
            params.putString("appkey", appInfo.getAppKey());
            fillRequestParams(params);
            switch (transactionType) {
                case TRANSACTION_LOGIN:
                    service.requestLogin(params, responseHandler);
                    break;
                case TRANSACTION_PAY:
                    service.requestPay(params, responseHandler);
                    break;
                default:
                    service.requestLogout(params, responseHandler);
                    break;
            }
        }

        @Override
        protected Bundle getTransactionParams() {
            Bundle transParams = new Bundle();
            transParams.putInt("transaction_type", transactionType);
            transParams.putString("packageName", context.getPackageName());
            transParams.putString("appid", appInfo.getAppId());
            return transParams;
        }
    }

    @Override
    public void login(final Activity activity, final MzLoginListener listener) {
        new AccountRequest(activity, TRANSACTION_LOGIN, new Bundle()) {
            @Override
            void onAnswer(int code, Bundle bundle, String msg) {
                // Any nonzero code, whether from the service, an error or the 100 of an exception,
                // reports failure with no account and leaves the stored account unchanged.
                if (code != 0) {
                    listener.onLoginResult(code, null, msg);
                    return;
                }
                MzAccountInfo account = MzAccountInfo.fromBundle(bundle);
                // Stored before the listener runs, so the listener already sees the account
                // through PlatformManager.
                PlatformManager.getInstance().setAccountInfo(account);
                listener.onLoginResult(0, account, msg);
                // A missing authenticated key counts as true. Authentication therefore starts only
                // when the service says false and a listener is set, and only after the login
                // result has been reported.
                if (!bundle.getBoolean("authenticated", true) && authenticateListener != null) {
                    authenticateID(activity, authenticateListener);
                }
            }
        }.run();
    }

    @Override
    public void payOnline(Activity activity, Bundle params, final MzPayListener listener) {
        new AccountRequest(activity, TRANSACTION_PAY, params) {
            @Override
            void onAnswer(int code, Bundle bundle, String msg) {
                // The bundle is null on service errors and exceptions.
                listener.onPayResult(code, bundle, msg);
            }
        }.run();
    }

    @Override
    public void logout(Context context, final MzLoginListener listener) {
        new AccountRequest(context, TRANSACTION_LOGOUT, new Bundle()) {
            @Override
            void onAnswer(int code, Bundle bundle, String msg) {
                // Cleared whatever the code, so even a failed logout leaves no signed-in account.
                PlatformManager.getInstance().setAccountInfo(null);
                listener.onLoginResult(code, null, msg);
            }
        }.run();
    }

    @Override
    public void exitSDK(Activity activity, MzExitListener listener) {
        new ExitController(activity, listener, appInfo()).run();
    }

    @Override
    public void authenticateID(Activity activity, MzAuthenticateListener listener) {
        new AuthenticateController(activity, listener, appInfo()).run();
    }

    /** Sends the role info, after one more try of a role info that could not be sent before. */
    @Override
    public void submitRoleInfo(Activity activity, Bundle gameRoleInfo) {
        RoleInfoSubmitter.submitRoleInfo(activity, null);
        RoleInfoSubmitter.submitRoleInfo(activity, gameRoleInfo);
    }

    @Override
    public void setMzAuthenticateListener(Activity activity, MzAuthenticateListener listener) {
        authenticateListener = listener;
    }
}
