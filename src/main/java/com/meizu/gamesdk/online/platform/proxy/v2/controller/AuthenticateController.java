/*
 * Runs an ID authentication request against the account service and reports each outcome to one
 * MzAuthenticateListener. BaseServiceController drives the hooks here: invokeService builds the
 * request Bundle and sends it, and getTransactionParams supplies the transaction description. The
 * result, error and exception hooks each deliver a code and a message to the listener.
 */
package com.meizu.gamesdk.online.platform.proxy.v2.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.account.IAccountAuthResponse;
import com.meizu.account.IAccountAuthService;
import com.meizu.gamesdk.core.base.BaseServiceController;
import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.model.MzAppInfo;

/**
 * Requests ID authentication from the account service.
 */
public final class AuthenticateController extends BaseServiceController {
    
    /**
     * Never null after construction, so every outcome hook calls it without a check.
     */
    private MzAuthenticateListener listener;
    
    public AuthenticateController(Activity activity, MzAuthenticateListener listener, MzAppInfo session) {
        super(activity, session);
        this.listener = listener;
        // The check runs after super(), so the base controller is already built by the time a null
        // listener throws.
        if (this.listener == null) {
            throw new IllegalArgumentException("MzAuthenticateListener cant be null!");
        }
    }
    
    @Override
    protected void onServiceResult(Bundle bundle) {
        Log.e("AuthenticateController", "onServiceResult");
        // Bundle.getInt gives 0 when code is absent, and getString gives null for a missing msg.
        int code = bundle.getInt("code");
        String msg = bundle.getString("msg");
        listener.onAuthenticateIDResult(code, msg);
    }
    
    @Override
    protected void onServiceError(int code, String msg) {
        Log.e("AuthenticateController", "service error : " + msg + " , " + code);
        listener.onAuthenticateIDResult(code, msg);
    }
    
    @Override
    protected void onServiceException() {
        Log.e("AuthenticateController", "service exception");
        // A service exception carries no code of its own, so the listener gets the fixed code 100
        // with a Chinese message saying the game service hit an exception.
        listener.onAuthenticateIDResult(100, "游戏服务发生异常");
    }
    
    @Override
    protected void invokeService(IAccountAuthService service, IAccountAuthResponse responseHandler) throws RemoteException {
        String packageName = context.getPackageName();
        
        Bundle authParams = new Bundle();
        
        authParams.putString("packageName", packageName);
        authParams.putString("appid", appInfo.getAppId());
        authParams.putString("appkey", appInfo.getAppKey());

        // Shared request fields come from the base class's fillRequestParams, added to the same
        // Bundle after the three identity entries.
        fillRequestParams(authParams);

        service.requestAuthenticateID(authParams, responseHandler);
    }
    
    @Override
    protected Bundle getTransactionParams() {
        String packageName = context.getPackageName();
        
        Bundle transParams = new Bundle();
        
        // Transaction type 10003 identifies ID authentication; ExitController uses 10004.
        transParams.putInt("transaction_type", 10003);
        transParams.putString("packageName", packageName);
        transParams.putString("appid", appInfo.getAppId());
        transParams.putString("appkey", appInfo.getAppKey());
        
        return transParams;
    }
    
}
