// Stand-in for the Meizu game center's account service (the host's service, not rebuilt here).
// It signs in one local account (a fresh session each time; "authenticated" once its ID
// authentication has answered), answers payment unpaid (1) unless a test sets setPayAnswer(0),
// confirms exit (1), and logs each request under "MzAccountService".
package com.meizu.gamecenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.account.IAccountAuthResponse;
import com.meizu.account.IAccountAuthService;

import java.util.UUID;

public class AccountAuthService extends Service {
    public static final String LOCAL_ACCOUNT_UID = "801001";
    private static final String TAG = "MzAccountService";
    private int loginAnswer = 0;
    private int payAnswer = 1;
    private int exitAnswer = 1;
    private boolean authenticated = false;

    /** For tests: the code the next logins answer (0 signs in, 2 cancels). */
    public void setLoginAnswer(int code) {
        loginAnswer = code;
    }

    /** For tests only: the code payments answer (0 paid, 2 cancelled, 1 unpaid). */
    public void setPayAnswer(int code) {
        payAnswer = code;
    }

    /** For tests: the type exit answers (1 confirms). */
    public void setExitAnswer(int type) {
        exitAnswer = type;
    }

    private static Bundle answer(int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        return bundle;
    }

    private final IAccountAuthService.Stub binder = new IAccountAuthService.Stub() {
        @Override
        public void requestLogin(Bundle params, IAccountAuthResponse response) throws RemoteException {
            Log.i(TAG, "requestLogin " + describe(params));
            if (loginAnswer != 0) {
                response.onResult(answer(loginAnswer, "login answered " + loginAnswer));
                return;
            }
            Bundle bundle = answer(0, "ok");
            bundle.putString("uid", LOCAL_ACCOUNT_UID);
            bundle.putString("name", "local player");
            bundle.putString("session", UUID.randomUUID().toString());
            bundle.putBoolean("authenticated", authenticated);
            response.onResult(bundle);
        }

        @Override
        public void requestPay(Bundle params, IAccountAuthResponse response) throws RemoteException {
            Log.i(TAG, "requestPay " + describe(params) + " answer=" + payAnswer);
            Bundle bundle = new Bundle(params);
            bundle.putAll(answer(payAnswer, payAnswer == 0 ? "paid" : payAnswer == 2 ? "cancelled" : "unpaid"));
            response.onResult(bundle);
        }

        @Override
        public void requestLogout(Bundle params, IAccountAuthResponse response) throws RemoteException {
            Log.i(TAG, "requestLogout " + describe(params));
            response.onResult(answer(0, "logged out"));
        }

        @Override
        public void requestExit(Bundle params, IAccountAuthResponse response) throws RemoteException {
            Log.i(TAG, "requestExit " + describe(params));
            response.onResult(answer(exitAnswer, "exit answered " + exitAnswer));
        }

        @Override
        public void requestAuthenticateID(Bundle params, IAccountAuthResponse response) throws RemoteException {
            Log.i(TAG, "requestAuthenticateID " + describe(params));
            authenticated = true;
            response.onResult(answer(0, "authenticated"));
        }
    };

    /** A bundle read from a parcel shows its keys once it is unparcelled. */
    static String describe(Bundle bundle) {
        bundle.isEmpty();
        return bundle.toString();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
