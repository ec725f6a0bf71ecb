// Stand-in for the 37 channel SDK (a sign-in and billing service, not rebuilt here). It signs in a
// local account (kept in SharedPreferences) with a fresh app_pst token per sign-in; its payment
// answers unpaid unless a test calls setPayAnswersPaid(true); its user center offers switching
// the account; its exit asks the player. Everything it is asked is logged under "SQGamesSDK".
package com.lanrato.h5gamessdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanrato.h5gamessdk.model.UserInformation;

import java.util.UUID;

public class SQGamesSDK {
    private static final String TAG = "SQGamesSDK";
    private static final SQGamesSDK instance = new SQGamesSDK();
    private static boolean payAnswersPaid = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SQSDKCallback backLoginViewListener;

    public static SQGamesSDK getInstance() {
        return instance;
    }

    /** For tests only: whether the next payments are paid. */
    public static void setPayAnswersPaid(boolean paid) {
        payAnswersPaid = paid;
    }

    public void setFromH5(boolean fromH5) {
        Log.i(TAG, "setFromH5 " + fromH5);
    }

    public void sqSDKInit(Activity activity, final SQSDKCallback callback) {
        Log.i(TAG, "sqSDKInit");
        mainHandler.post(() -> callback.onSuccess(0, new Bundle()));
    }

    public void sqSDKBackLoginViewListener(SQSDKCallback callback) {
        backLoginViewListener = callback;
    }

    /** Signs in this device's local account. */
    public void sqSDKLogin(Activity activity, final SQSDKCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("sq_stand_in", 0);
        String account = prefs.getString("account", null);
        if (account == null) {
            account = "sq" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            prefs.edit().putString("account", account).apply();
        }
        UserInformation.getInstance().setmUser(new UserInformation.User(String.valueOf(Math.abs(account.hashCode())), account));
        final Bundle bundle = new Bundle();
        bundle.putInt("code", 0);
        bundle.putString("msg", "ok");
        bundle.putString("app_pst", UUID.randomUUID().toString());
        bundle.putLong("expire_time", System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
        Log.i(TAG, "sqSDKLogin " + account);
        mainHandler.post(() -> callback.onSuccess(0, bundle));
    }

    public void sqSDKLogout(Activity activity, final SQSDKCallback callback) {
        Log.i(TAG, "sqSDKLogout");
        UserInformation.getInstance().setmUser(null);
        mainHandler.post(() -> callback.onSuccess(0, new Bundle()));
    }

    public void sqSDKGamePay(Activity activity, String data, final SQSDKCallback callback) {
        Log.i(TAG, "sqSDKGamePay " + data + " paid=" + payAnswersPaid);
        if (payAnswersPaid) {
            mainHandler.post(() -> callback.onSuccess(0, new Bundle()));
        } else {
            mainHandler.post(() -> callback.onFailure(1, "未支付"));
        }
    }

    public void sqSDKExit(Activity activity, final BaseGameSDKCallback callback) {
        Log.i(TAG, "sqSDKExit");
        new AlertDialog.Builder(activity).setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> callback.onSuccess(0, new Bundle()))
                .setNegativeButton("取消", (dialog, which) -> callback.onFailure(1, "cancel"))
                .show();
    }

    public void sqSDKReportRoleInfo(Activity activity, Bundle bundle) {
        Log.i(TAG, "sqSDKReportRoleInfo " + bundle);
    }

    /** The user center; its one offer is switching the account. */
    public void sqOpenUserCenter(Activity activity, int page) {
        Log.i(TAG, "sqOpenUserCenter " + page);
        new AlertDialog.Builder(activity).setTitle("用户中心")
                .setPositiveButton("切换账号", (dialog, which) -> {
                    UserInformation.getInstance().setmUser(null);
                    if (backLoginViewListener != null) {
                        backLoginViewListener.onSuccess(0, new Bundle());
                    }
                })
                .show();
    }

    public void sqBindPhone(Activity activity, final BaseGameSDKCallback callback) {
        Log.i(TAG, "sqBindPhone");
        mainHandler.post(() -> callback.onSuccess(0, new Bundle()));
    }

    public void sqLoadUrl(Activity activity, String url, String title, Bundle bundle) {
        Log.i(TAG, "sqLoadUrl " + url + " " + title);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
