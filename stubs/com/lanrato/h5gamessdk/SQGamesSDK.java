// Stand-in for the 37 channel SDK (a sign-in and billing service, not rebuilt here). It signs in a
// local account (kept in SharedPreferences) with a fresh app_pst token per sign-in; its payment
// answers unpaid unless a test calls setPayAnswersPaid(true); its user center offers switching
// the account; its exit asks the player. Everything it is asked is logged under "SQGamesSDK".
// Sign-in goes through the one-key phone sign-in (ThirdLoginManager) when it is supported: a 1000
// result's token signs the player in with a phone account; cancel or "other way" falls back to the
// local account; the choices are reported with clickEvent.
// It hands its events to the ad-attribution reporters GameSDKApplication started: resume, pause,
// permission results, sign-in (setUniqueUid; reportRegEvent for a new account), a paid order
// (reportPayEvent with money, login_account and the server's roi_state/pay_debug_flag), role
// reports (1002 create, 1004 level-up) and exit.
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

import com.lanrato.gamessdk.modules.analysis.reporter.IDataReporter;
import com.lanrato.gamessdk.modules.login.ThirdLoginManager;
import com.lanrato.h5gamessdk.model.UserInformation;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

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
        ThirdLoginManager.getInstance().init(activity);
        mainHandler.post(() -> callback.onSuccess(0, new Bundle()));
    }

    public void sqSDKBackLoginViewListener(SQSDKCallback callback) {
        backLoginViewListener = callback;
    }

    /** Signs in with the one-key phone sign-in where supported, else this device's local account. */
    public void sqSDKLogin(final Activity activity, final SQSDKCallback callback) {
        final ThirdLoginManager thirdLogin = ThirdLoginManager.getInstance();
        if (!thirdLogin.isSupport()) {
            signInLocal(activity, callback, 1, UUID.randomUUID().toString());
            return;
        }
        final boolean[] handled = {false};
        thirdLogin.setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBackAdapter() {
            @Override
            public void loginResult(int code, String msg) {
                Log.i(TAG, "one-key sign-in: " + code + " " + msg);
                if (handled[0]) {
                    return;
                }
                handled[0] = true;
                if (code == ThirdLoginManager.CODE_LOGIN_SUCCESS) {
                    thirdLogin.clickEvent(activity, ThirdLoginManager.NAME_EVENT_CLICK_LOGIN, new HashMap());
                    signInLocal(activity, callback, 3, "sy_" + msg);
                    return;
                }
                if ("选择其他登录方式".equals(msg)) {
                    thirdLogin.clickEvent(activity, ThirdLoginManager.NAME_EVENT_CLICK_OTHER_LOGINWAY, new HashMap());
                } else if (code == ThirdLoginManager.CODE_LOGIN_CANCEL) {
                    thirdLogin.clickEvent(activity, ThirdLoginManager.NAME_EVENT_CLICK_BACK, new HashMap());
                }
                signInLocal(activity, callback, 1, UUID.randomUUID().toString());
            }
        });
        thirdLogin.login(activity);
    }

    /** accountType: 1 account, 3 phone (the reporters' account_type for a new account). */
    private void signInLocal(Activity activity, final SQSDKCallback callback, int accountType, String token) {
        SharedPreferences prefs = activity.getSharedPreferences("sq_stand_in", 0);
        String account = prefs.getString("account", null);
        boolean newAccount = account == null;
        if (newAccount) {
            account = "sq" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            prefs.edit().putString("account", account).apply();
        }
        String uid = String.valueOf(Math.abs(account.hashCode()));
        UserInformation.getInstance().setmUser(new UserInformation.User(uid, account));
        for (IDataReporter reporter : GameSDKApplication.reporters) {
            reporter.setUniqueUid(uid);
            if (newAccount) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("account_type", accountType);
                reporter.reportRegEvent(params);
            }
        }
        final Bundle bundle = new Bundle();
        bundle.putInt("code", 0);
        bundle.putString("msg", "ok");
        bundle.putString("app_pst", token);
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
            HashMap<String, Object> params = new HashMap<>();
            try {
                JSONObject order = new JSONObject(data);
                params.put("money", order.optString("money"));
                if (order.has("roi_state")) {
                    params.put("roi_state", order.getString("roi_state"));
                }
                if (order.has("pay_debug_flag")) {
                    params.put("pay_debug_flag", order.getInt("pay_debug_flag"));
                }
            } catch (JSONException e) {
                Log.w(TAG, "pay data is not JSON: " + data);
            }
            UserInformation.User user = UserInformation.getInstance().getmUser();
            params.put("login_account", user != null ? user.getLogin_account() : "");
            for (IDataReporter reporter : GameSDKApplication.reporters) {
                reporter.reportPayEvent(params);
            }
            mainHandler.post(() -> callback.onSuccess(0, new Bundle()));
        } else {
            mainHandler.post(() -> callback.onFailure(1, "未支付"));
        }
    }

    public void sqSDKExit(Activity activity, final BaseGameSDKCallback callback) {
        Log.i(TAG, "sqSDKExit");
        new AlertDialog.Builder(activity).setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> {
                    for (IDataReporter reporter : GameSDKApplication.reporters) {
                        reporter.onExitApp();
                    }
                    callback.onSuccess(0, new Bundle());
                })
                .setNegativeButton("取消", (dialog, which) -> callback.onFailure(1, "cancel"))
                .show();
    }

    public void sqSDKReportRoleInfo(Activity activity, Bundle bundle) {
        Log.i(TAG, "sqSDKReportRoleInfo " + bundle);
        HashMap<String, Object> params = new HashMap<>();
        params.put("role_info", bundle);
        for (IDataReporter reporter : GameSDKApplication.reporters) {
            if (bundle.getInt("dataType") == 1002) {
                reporter.reportRoleCreateEvent(params);
            } else if (bundle.getInt("dataType") == 1004) {
                reporter.reportRoleUpdateEvent(params);
            }
        }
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
        for (IDataReporter reporter : GameSDKApplication.reporters) {
            reporter.onResume();
        }
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
        for (IDataReporter reporter : GameSDKApplication.reporters) {
            reporter.onPause();
        }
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
        for (IDataReporter reporter : GameSDKApplication.reporters) {
            reporter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
