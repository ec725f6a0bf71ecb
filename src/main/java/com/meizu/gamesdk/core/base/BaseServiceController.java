/*
 * Drives one account-service request through a ServiceBinder: run creates the response stub first,
 * then the binder, whose bind starts as soon as it is constructed. When the service connects, the
 * subclass's invokeService sends the request. The answer or error may arrive on a binder thread
 * and is posted to the main thread, where the service is unbound before the subclass hears of it.
 * fillRequestParams gives subclasses the common fields to put in their request.
 */
package com.meizu.gamesdk.core.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.meizu.account.IAccountAuthResponse;
import com.meizu.account.IAccountAuthService;
import com.meizu.gamesdk.core.base.binder.ServiceBinder;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzAppInfo;
import com.meizu.gamesdk.platform.PlatformManager;
import com.meizu.gamesdk.utils.ThreadUtils;

/**
 * One request to the game center's account service: run binds the service, invokeService sends
 * the request, and the answer reaches onServiceResult or onServiceError on the main thread
 * (onServiceException when the call itself fails); then the service is unbound.
 */
public abstract class BaseServiceController {
    public static final String ACCOUNT_SERVICE_ACTION = "com.meizu.account.game.AuthService";
    public static final String GAME_CENTER_PACKAGE = "com.meizu.gamecenter.service";
    public static final String SDK_VERSION = "2.0";

    protected final Context context;
    protected final MzAppInfo appInfo;
    /**
     * Set by run and used by both answer callbacks and the failure path to unbind once the request
     * is over.
     */
    private ServiceBinder<IAccountAuthService> binder;

    public BaseServiceController(Context context, MzAppInfo appInfo) {
        this.context = context;
        this.appInfo = appInfo;
    }

    protected abstract void onServiceResult(Bundle bundle);

    protected abstract void onServiceError(int code, String msg);

    protected abstract void onServiceException();

    protected abstract void invokeService(IAccountAuthService service, IAccountAuthResponse responseHandler) throws RemoteException;

    /** What this request is (its transaction type and app), sent along with it. */
    protected abstract Bundle getTransactionParams();

    /** The fields every request carries: the SDK version, the signed-in uid and the transaction. */
    protected void fillRequestParams(Bundle params) {
        params.putString("sdk_version", SDK_VERSION);
        // uid is added only when an account is signed in; with none, the request has no uid key at
        // all.
        MzAccountInfo account = PlatformManager.getInstance().getAccountInfo();
        if (account != null) {
            params.putString("uid", account.getUid());
        }
        // The transaction bundle is nested under its own key rather than merged into params.
        params.putBundle("transaction", getTransactionParams());
    }

    public void run() {
        // Created before the binder so it exists when invokeService hands it to the service.
        final IAccountAuthResponse response = new IAccountAuthResponse.Stub() {
            @Override
            public void onResult(final Bundle result) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unbinding comes before the subclass callback; unbind does nothing once
                        // bound is false, so a second answer would not unbind twice.
                        binder.unbind();
                        onServiceResult(result);
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        binder.unbind();
                        onServiceError(code, msg);
                    }
                });
            }
        };
        binder = new ServiceBinder<IAccountAuthService>(context, new ServiceBinder.Callback<IAccountAuthService>() {
            @Override
            public IAccountAuthService asInterface(IBinder service) {
                return IAccountAuthService.Stub.asInterface(service);
            }

            @Override
            public void onServiceConnected(IAccountAuthService service) {
                try {
                    invokeService(service, response);
                } catch (RemoteException | RuntimeException e) {
                    binder.unbind();
                    onServiceException();
                }
            }
        }, ACCOUNT_SERVICE_ACTION, GAME_CENTER_PACKAGE, context.getPackageName());
    }
}
