/*
 * Asks the account service to handle a game exit and passes each outcome to one MzExitListener as
 * a code and a message. It mirrors the authentication controller: the base controller drives
 * invokeService to send requestExit with the app's package name, app id and key.
 * getTransactionParams labels the transaction as type 10004.
 */
package com.meizu.gamesdk.online.platform.proxy.v2.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.account.IAccountAuthResponse;
import com.meizu.account.IAccountAuthService;
import com.meizu.gamesdk.core.base.BaseServiceController;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.model.MzAppInfo;

/**
 * Requests game exit through the account service.
 */
public final class ExitController extends BaseServiceController {
    
    /**
     * Checked for null in the constructor, so the hooks below call it directly.
     */
    private MzExitListener listener;

    public ExitController(Activity activity, MzExitListener listener, MzAppInfo session) {
        super(activity, session);
        this.listener = listener;
        if (this.listener == null) {
            throw new IllegalArgumentException("MzExitListener cant be null!");
        }
    }
    
    @Override
    protected void onServiceResult(Bundle bundle) {
        Log.e("ExitController", "onServiceResult");
        // A result Bundle with no code yields 0, and one with no msg yields null.
        int code = bundle.getInt("code"); 
        String msg = bundle.getString("msg");
        listener.callback(code, msg);
    }
    
    @Override
    protected void onServiceError(int code, String msg) {
        Log.e("ExitController", "service error : " + msg + " , " + code);
        listener.callback(code, msg);
    }

    @Override
    protected void onServiceException() {
        Log.e("ExitController", "service exception");
        // Reports the fixed code 100, the same value the authentication controller uses for a
        // service exception.
        listener.callback(100, "游戏服务发生异常");
    }
    
    @Override
    protected void invokeService(IAccountAuthService service, IAccountAuthResponse responseHandler) throws RemoteException {
        String packageName = context.getPackageName();
        
        Bundle exitParams = new Bundle();
        
        exitParams.putString("packageName", packageName);
        exitParams.putString("appid", appInfo.getAppId());
        exitParams.putString("appkey", appInfo.getAppKey());
        // Adds the base controller's common request fields to the same Bundle before the remote
        // call.
        fillRequestParams(exitParams);

        service.requestExit(exitParams, responseHandler);
    }

    @Override
    protected Bundle getTransactionParams() {
        String packageName = context.getPackageName();
        
        Bundle transParams = new Bundle();
        
        transParams.putInt("transaction_type", 10004);
        transParams.putString("packageName", packageName);
        transParams.putString("appid", appInfo.getAppId());
        transParams.putString("appkey", appInfo.getAppKey());
        
        return transParams;
    }

}
