/*
 * Connects the game shell's Platform hooks to GameUSDK for startup, login, logout, payment,
 * role-data reporting and lifecycle events. Startup is a chain: beforeInit stores the activity and
 * callback and starts SDK init; init success goes through beforeInitHandler to getChannelId, which
 * uses a cached or HTTP-fetched channel id and then starts SDK login; login results go through
 * loginTokenHandler to beforeInitCallback or callSwitchUser. The later login call only packages
 * the stored token. Mutable state shared across these steps includes userToken, level, isSwitch,
 * logoutCallback and the static zocId and mActivity.
 */
package com.taldario.androidegret;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.ToastUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInstance extends Platform {
    private static String TAG = "Platform:Wan37";
    /**
     * Channel id used by the rest of the program; 333 stays in effect until getChannelId replaces
     * it with a cached or fetched value, and being static it outlives this instance.
     */
    public static int zocId = 333;
    public static boolean isDebug = false;
    private static OkHttpClient client = new OkHttpClient();
    public static String gameUrl = "https://res.game.example/master/index.html?sdk=1&pay=1&__rt=1";
    public static String loadChannelUrl = "http://channel.game.example/getChannelId/119/37wan/?appid=";
    /**
     * Assigned at the end of beforeInit, so during initSDK it still holds the activity from any
     * earlier beforeInit call.
     */
    private static FragmentActivity mActivity = null;
    /**
     * Last role level that was reported; onUpdate reports only when the level differs from this,
     * and resetData sets it back to 0.
     */
    private int level = 0;
    /**
     * Null until SDK login succeeds; login() returns it as the token when set and starts SDK login
     * when it is null.
     */
    private String userToken = null;
    /**
     * Set by a successful switch-account logout so that the next successful login goes to
     * callSwitchUser rather than beforeInitCallback.
     */
    private boolean isSwitch = false;
    /**
     * Replaced on each delayLoginSdk call after the old one is cancelled, so at most one delayed
     * login is pending.
     */
    Timer timer;
    TimerTask task;

    /**
     * Filled from the SDK platform id in getChannelId and sent as "appid" in the login token.
     */
    private String platformAppId = "";
    private UserInfo userInfoTemp = new UserInfo();

    /**
     * Copies UserInfo into a GameUGameData and sends it with a type code; the callers in this
     * class pass 1001 on server select, 1002 on register, 1003 on login and 1004 on level change.
     */
    private void report(FragmentActivity activity, UserInfo userInfo, int type) {
        Log.i(TAG, "report:" + userInfo.toString() + ", type:" + type);
        GameUGameData userData = new GameUGameData();
        userData.setDataType(type);

        userData.setZoneId(userInfo.serverId);
        userData.setZoneName(userInfo.serverName);

        userData.setRoleId(userInfo.userId);
        userData.setRoleName(userInfo.name);
        //公会等相关信息 如果为空 请设置为空串 ""
        userData.setPartyName("");

        userData.setVipLevel("" + userInfo.vip);// vip等级
        userData.setBalance(userInfo.balance);// 用户游戏币余量

        userData.setRoleLevel(userInfo.level);
        userData.setPower(userInfo.rank);//战力

        // A 13-digit value is treated as milliseconds and cut to its first 10 digits (seconds):
        // 1234567890123 becomes "1234567890"; other lengths pass unchanged and 0 is sent as "-1".
        String createTime = "" + userInfo.createTime;
        if (createTime.length() == 13) {
            createTime = createTime.substring(0, 10);
        }
        userData.setRoleCTime((userInfo.createTime == 0) ? "-1" : createTime);//创建角色的时间

        if (type == 1004) {//如果是提交升级数据 则需要提交升级时间
            // Level-change reports carry the current time in seconds; every other type sends "-1".
            userData.setRoleLevelMTime("" + (System.currentTimeMillis() / 1000));
        } else
            userData.setRoleLevelMTime("-1");

        GameUSDK.getInstance().reportData(userData);

    }

    /**
     * Registers the switch-account listener before calling init; init results reach
     * beforeInitHandler as 0 on success or the failure code, so only a successful init continues
     * to channel lookup.
     */
    private void initSDK() {
        GameUSDKCheckList.isDebug = true;
        LoggerU.setDebugLevel(Log.DEBUG);
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {

            @Override
            public void logoutSuccess() {
                Log.i(TAG, "setSwitchAccountListener logout success");
                // Clears token, level and user info before the game is told to switch user.
                resetData();
                callSwitchUser();
                // The next successful login sees this flag and calls callSwitchUser again instead
                // of finishing the startup callback.
                isSwitch = true;
                userInfoTemp = new UserInfo();

            }

            @Override
            public void logoutFail(int code, final String msg) {
                Log.i(TAG, "setSwitchAccountListener logout fail:" + code + "," + msg);
                resetData();
                callSwitchUser();
                // Unlike the success path, isSwitch stays false here, so a later login ends in
                // beforeInitCallback.
                userInfoTemp = new UserInfo();
                // Toasts are posted with runOnUiThread so they run on the UI thread whatever
                // thread delivers this callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(activity, msg != null ? msg : "登出失败");
                    }
                });
                Log.i(TAG, msg);
            }
        });

        GameUSDK.getInstance().init(activity, new GameUInitListener() {

            @Override
            public void initSuccess() {
                beforeInitHandler.sendEmptyMessage(0);
            }

            @Override
            public void initFail(int code, final String msg) {
                Log.e(TAG, "init fail:" + code + "," + msg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(activity, msg);
                    }
                });

                // A failure code of 0 is sent as -2, because beforeInitHandler treats 0 as
                // success.
                beforeInitHandler.sendEmptyMessage(code == 0 ? -2 : code);

            }
        });

        // Compares with the activity from an earlier beforeInit; a different one shows a dialog
        // whose button finishes the activity and ends the process.
        if ((mActivity != null) && !mActivity.equals(activity)) {
            Log.d(TAG, "mActivity not the same");
            showError(activity, "需要重新启动游戏", null, new SweetAlertDialog.OnSweetClickListener() {

                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    activity.finish();
                    System.exit(0);
                }
            });

        }

    }

    private int channelIdCount = 0;

    /**
     * Looks up the channel id in SharedPreferences under a key built from platform id and package
     * name; a nonzero cached value skips the network, while 0 (the default) means not cached.
     * Every path ends in sdkLogin.
     */
    private void getChannelId() {

        String platformId = GameUSDK.getInstance().getPlatformId();
        platformAppId = platformId;

        String packageName = activity.getPackageName();
        String prekey = "getChannelId";

        String kChannelId = "channelId:" + platformId + ":" + packageName;
        Log.i(TAG, "getPlatformId:" + platformId + "&p=" + packageName);
        int channelID = activity.getSharedPreferences(prekey, Context.MODE_PRIVATE).getInt(kChannelId, 0);

        if (channelID != 0) {
            Log.i(TAG, "getPlatform local:" + channelID);

            zocId = channelID;
            sdkLogin();
            return;
        }

        final Date start = new Date();
        String url = loadChannelUrl + platformId + "&p=" + packageName;
        Request request = new Request.Builder().url(url).build();
        // The request runs asynchronously; its callbacks are not on the UI thread, so toasts go
        // through runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Date now = new Date();
                Log.i(TAG, "channelId:" + response.toString() + "," + (now.getTime() - start.getTime()));

                if (response.isSuccessful()) {
                    String body = response.body().string();

                    JSONMessage jm = new JSONMessage(body);
                    JSONObject js = jm.toJSON();
                    if (js != null) {
                        try {
                            // On a parse error zocId and the cache keep their old values, but
                            // login still proceeds below.
                            zocId = js.getInt("channelId");
                            SharedPreferences.Editor prefs = activity.getSharedPreferences(prekey, Context.MODE_PRIVATE).edit();
                            prefs.putInt(kChannelId, zocId);
                            prefs.apply();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    sdkLogin();
                } else {
                    response.close();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "游戏channelId为空", Toast.LENGTH_LONG).show();
                        }
                    });
                    // As on a parse failure, zocId keeps its previous value and login still proceeds.
                    sdkLogin();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Each failure before the limit retries at once and raises the counter; counting
                // from 0, the 12th consecutive failure (counter at 11) shows a toast and waits 5
                // seconds, then resets the counter and starts the cycle again.
                if (channelIdCount > 10) {
                    Date now = new Date();
                    long elapsed = now.getTime() - start.getTime();

                    final String detail = "" + elapsed + "," + e.getLocalizedMessage();
                    Log.e(TAG, "getChannelId fail");
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "网络错误，请检查网络。5秒后重试。" + detail, Toast.LENGTH_LONG).show();
                            // Created inside the UI-thread runnable, so this Handler uses the main
                            // looper.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    channelIdCount = 0;
                                    getChannelId();
                                }
                            }, 5000);
                        }
                    });
                } else {
                    channelIdCount++;
                    getChannelId();
                }
            }

        });
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates this instance. what 0 means login success; any other value shows msg.obj when it is
     * a String, otherwise a default failure text.
     */
    private Handler loginTokenHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i(TAG, "loginTokenHandler handleMessage:" + msg.what);
            if (msg.what == 0) {
                // Consumes the flag set by a switch-account logout so that only the first login
                // after the switch takes this branch.
                if (isSwitch) {
                    callSwitchUser();
                    isSwitch = false;
                } else {
                    if (beforeInitCallback != null)
                        beforeInitCallback.callback(msg.what, null);
                }
            } else {
                String data = "登录失败";
                if (msg.obj instanceof String) {
                    data = (String) msg.obj;
                }
                Toast.makeText(activity, data, Toast.LENGTH_LONG).show();
                return;
            }

        }

    };
    /**
     * Receives the SDK init result; nonzero codes stop the startup chain here, leaving only the
     * toast shown by initFail.
     */
    private Handler beforeInitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i(TAG, "before login handleMessage:" + msg.what);
            if (msg.what == 0) {
                getChannelId();
            }

        }
    };

    /**
     * Kept from beforeInit and answered with status 0 after the first successful SDK login.
     */
    protected SDKCallback<String> beforeInitCallback;
    protected SDKCallback<String> doLogoutCallback;
    protected SDKCallback<String> loginCallback;
    /**
     * Set by logout and answered exactly once by whichever comes first, the SDK logout listener or
     * the 3-second reStartGame fallback; each path nulls it after calling.
     */
    protected SDKCallback<String> logoutCallback;
    protected SDKCallback<String> payCallback;

    @Override
    public void beforeInit(FragmentActivity activity, SDKCallback<String> callback) {
        Log.i(TAG, "beforeInit");

        // Activity and callback are stored before initSDK because its listeners use both;
        // mActivity is assigned after so the mismatch check sees the previous activity.
        this.activity = activity;
        this.beforeInitCallback = callback;
        initSDK();

        mActivity = activity;
    }

    @Override
    public void init(FragmentActivity activity, SDKCallback<String> callback) {
        // SDK init already ran in beforeInit, so this reports success immediately.
        finishInit(0, null);
        callback.callback(0, "");
    }

    @Override
    public void preCreate(FragmentActivity activity, UserInfo userInfo) {
        super.preCreate(activity, userInfo);
    }

    @Override
    public void preEnter(FragmentActivity activity, UserInfo userInfo) {
        super.preEnter(activity, userInfo);
    }

    @Override
    public void afterLogin() {
        super.afterLogin();
        Log.d(TAG, "afterLogin");

    }

    /**
     * With a token, answers status 0 with {"code":0,"token":{"pst","appid","clientId"}}; without
     * one it only starts SDK login and leaves this callback unanswered, the result arriving
     * through loginTokenHandler.
     */
    @Override
    public void login(FragmentActivity activity, SDKCallback<String> callback) {
        Log.i(TAG, "start login wan37");
        JSONObject userLoginRet = new JSONObject();

        JSONObject userLoginRet_ID = new JSONObject();
        if (userToken != null) {
            Log.i(TAG, "login result:" + userToken);

            try {
                userLoginRet.put("code", 0);
                userLoginRet_ID.put("pst", userToken);
                userLoginRet_ID.put("appid", platformAppId);
                userLoginRet_ID.put("clientId", GameUSDK.getInstance().getClientId());
                userLoginRet.put("token", userLoginRet_ID);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            Log.i(TAG, "userLoginRet here:" + userLoginRet_ID.toString());
            callback.callback(0, userLoginRet.toString());
            setScreenOn(true);
        } else {
            Log.i(TAG, "userToken is null");
            sdkLogin();
        }

    }

    /**
     * Clears local state, asks the SDK to log out, and reports status 2 to the stored callback once:
     * on the SDK's answer, or 3 seconds later if the SDK has not answered by then.
     */
    @Override
    public void logout(FragmentActivity activity, SDKCallback<String> callback) {
        Log.i(TAG, "platform.logout()");
        // Stored before sdkLogout so its listener can answer this callback.
        logoutCallback = callback;
        resetData();
        sdkLogout();
        setScreenOn(false);

        // Starts the 3-second fallback that answers the callback if the SDK has not.
        reStartGame();

    }

    /**
     * Builds a GameUOrder from payInfo.orderInfo and hands it to the SDK; payCallback is answered
     * only on success, while failures just show a toast.
     */
    @Override
    public void pay(FragmentActivity activity, com.taldario.androidegret.PayInfo payInfo, SDKCallback<String> callback) {
        Log.i(TAG, payInfo.cost + "," + payInfo.itemName + "," + payInfo.id);
        Log.i(TAG, "orderInfo:" + payInfo.orderInfo.toString());
        this.payCallback = callback;

        if (payInfo.orderInfo != null) {
            if (payInfo.orderInfo.has("payType")) {
                try {
                    payInfo.orderInfo.getString("payType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        GameUOrder order = new GameUOrder();

        JSONObject js = payInfo.orderInfo;


        // A missing or wrongly typed field throws at that line, leaving the later order fields
        // unset, and the order is still sent to the SDK below.
        try {
            int cost = js.getInt("money");
            order.setRealPayMoney(cost);
            // Integer ratio of game coins to money: money 6 with game_coin 60 gives 10, and
            // game_coin 65 also gives 10.
            int radio = js.getInt("game_coin") / cost;
            order.setRadio(radio);
            order.setServerId(js.getInt("sid"));
            // Without serverName the sid string is used; likewise the role name falls back to
            // actor_id.
            order.setServerName(getStringForJson(js, "serverName", "" + js.getString("sid")));
            order.setRoleId(js.getString("actor_id"));

            order.setRoleName(getStringForJson(js, "name", "" + js.getString("actor_id")));
            order.setOrderTime(js.getString("time"));
            order.setSign(js.getString("sign"));
            order.setCpOrderId(js.getString("order_no"));
            order.setProductId(js.getString("product_id"));
            order.setProductName(js.getString("subject"));
            order.setRoleLevel(js.getInt("level"));
            order.setExt(js.getString("ext"));

            Log.i(TAG, "cporderId:" + payInfo.id + ",setProductId:" + payInfo.itemId + ",setProductName:" + payInfo.itemName + "，setRealPayMoney:" + cost + ",setRadio:" + (js.getInt("game_coin") / cost)
                    + ",setServerId:" + js.getString("sid") + ",setRoleId:" + js.getString("actor_id") + ",setRoleName:" + js.getString("name") + ",setOrderTime:" + js.getString("time") + "，setSign:" + js.getString("sign"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        GameUSDK.getInstance().pay(this.activity, order, new GameUPayListener() {

            @Override
            public void paySuccess() {
                payCallback.callback(0, "");
            }

            @Override
            public void payFail(final int code, final String msg) {
                Log.e(TAG, "pay fail:" + code + "," + msg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Each lifecycle hook below calls the superclass first and then the SDK method of the same
     * name.
     */
    @Override
    public void onConfigurationChanged(Configuration sysConfig) {
        super.onConfigurationChanged(sysConfig);
        GameUSDK.getInstance().onConfigurationChanged(sysConfig);
    }

    @Override
    public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult");
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final FragmentActivity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        GameUSDK.getInstance().onCreate(activity, savedInstanceState);
        Log.i(TAG, "android onCreate");

    }

    @Override
    public void onDestroy(FragmentActivity activity) {
        super.onDestroy(activity);
        Log.i(TAG, "onDestroy");
        GameUSDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        GameUSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause(FragmentActivity activity) {
        super.onPause(activity);
        Log.i(TAG, "onPause");
        GameUSDK.getInstance().onPause();
    }

    @Override
    public void onRestart(FragmentActivity activity) {
        super.onRestart(activity);
        Log.i(TAG, "onRestart");
        GameUSDK.getInstance().onRestart();
    }

    @Override
    public void onResume(FragmentActivity activity) {
        super.onResume(activity);
        Log.i(TAG, "onResume");
        GameUSDK.getInstance().onResume();
    }

    @Override
    public void onStart(FragmentActivity activity) {
        super.onStart(activity);
        GameUSDK.getInstance().onStart();
    }

    @Override
    public void onStop(FragmentActivity activity) {
        super.onStop(activity);
        Log.i(TAG, "onStop");
        GameUSDK.getInstance().onStop();

    }

    @Override
    public void onRequestPermissionsResult(FragmentActivity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        //将onRequestPermissionsResult接口实现，调用GameUSDK.getInstance().onRequestPermissionResult方法，传入接口参数。
        GameUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLogin(FragmentActivity activity, UserInfo userInfo) {
        super.onLogin(activity, userInfo);
        // Seeds level so that onUpdate reports only real level changes after login.
        level = userInfo.level;
        // Reports the value returned by getUserInfo() rather than the userInfo argument.
        report(activity, getUserInfo(), 1003);
    }

    @Override
    public void onServerSelect(FragmentActivity activity, UserInfo userInfo) {
        super.onServerSelect(activity, userInfo);
        report(activity, getUserInfo(), 1001);
    }

    @Override
    public void onRegister(FragmentActivity activity, UserInfo userInfo) {
        super.onRegister(activity, userInfo);
        report(activity, userInfo, 1002);
    }


    @Override
    public void onUpdate(FragmentActivity activity, UserInfo userInfo) {


        Log.i(TAG, "onUpdate before:" + userInfo);
        super.onUpdate(activity, userInfo);
        Log.i(TAG, "onUpdate after:" + userInfo);

        Log.i(TAG, "onUpdate user:" + this.userInfo);
        // Reports once per change: going from level 5 to 6 sends one 1004 report, and further
        // updates at 6 send nothing.
        if (userInfo.level == level)
            return;
        level = userInfo.level;
        report(activity, getUserInfo(), 1004);
    }

    @Override
    public void openForum(String data) {
        Log.i(TAG, "openForum");
        GameUSDK.getInstance().performFeature(1);
    }

    @Override
    public void openGift(String data) {
        Log.i(TAG, "openForum");
        GameUSDK.getInstance().performFeature(2);
    }

    @Override
    public void bindPhone(String data) {

        Log.i(TAG, "bindPhone");
        //绑定手机号
        GameUSDK.getInstance().performFeature(7, new GameUGoPageListener() {
            @Override
            public void performSuccess(int code) {
            }

            @Override
            public void performFail(int code, String msg) {
                ToastUtil.toast(activity, "绑定手机失败 [" + msg + "]");
            }
        });
    }

    @Override
    public void doLogout(FragmentActivity activity, SDKCallback<String> callback) {
        Log.i(TAG, "doLogout");
        // Only stores the callback; nothing in this method answers it.
        doLogoutCallback = callback;
    }

    @Override
    public void beforeExit(FragmentActivity activity, final SDKCallback<String> callback) {
        // sdkExit reports status 2 on SDK exit success, which finishes the activity and ends the
        // process; any other status is passed to the caller's callback.
        sdkExit(new SDKCallback<String>() {

            @Override
            public void callback(int status, String result) {
                if (status == 2) {
                    activity.finish();
                    System.exit(1);
                } else {
                    callback.callback(status, result);
                }
            }
        });
    }

    /**
     * Returns the key's value when present, otherwise def; null comes back only when the key is
     * absent and def is null.
     */
    public String getStringForJson(JSONObject json, String key, String def) throws JSONException {
        if (json.has(key)) {
            return json.getString(key);
        } if (def != null) {
            return def;
        }
        else {

            return null;
        }
    }

    /**
     * On success stores the token and posts what 0; on failure clears the token and posts the code
     * (0 becomes -2 so it is not read as success) with the message as obj for the toast.
     */
    public void sdkLogin() {
        Log.i(TAG, "sdkLogin here");
        GameUSDK.getInstance().login(activity, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser user) {
                userToken = user.getToken();
                Message msg = new Message();
                msg.obj = userToken;
                msg.what = 0;
                loginTokenHandler.sendMessage(msg);

            }

            @Override
            public void loginFail(int code, String msg) {
                userToken = null;
                Message message = new Message();
                message.obj = msg;
                message.what = code == 0 ? -2 : code;
                loginTokenHandler.sendMessage(message);
                Log.i(TAG, msg);
            }

        });
    }

    /**
     * Clears the login token and role level, then resets the inherited user info.
     */
    private void resetData() {
        userToken = null;
        level = 0;
        resetUserInfo();
    }

    private void sdkExit(final SDKCallback<String> callback) {

        GameUSDK.getInstance().exit(activity, new GameUExitListener() {

            @Override
            public void exitSuccess() {
                callback.callback(2, "");
            }
        });
    }

    /**
     * On success, answers a pending logoutCallback or, when none is pending, calls callGameLogout;
     * a fresh SDK login is then scheduled. On failure, only a pending callback is answered, no
     * login is scheduled, and a toast shows the message.
     */
    private void sdkLogout() {

        Log.i(TAG, "sdkLogout logout called");

        GameUSDK.getInstance().logout(activity, new GameULogoutListener() {

            @Override
            public void logoutSuccess() {
                Log.i(TAG, "sdkLogout success");
                resetData();
                if (logoutCallback != null) {
                    logoutCallback.callback(2, null);
                    logoutCallback = null;
                } else {
                    callGameLogout();
                }
                delayLoginSdk();
            }

            @Override
            public void logoutFail(int code, final String msg) {
                resetData();
                if (logoutCallback != null) {
                    logoutCallback.callback(2, null);
                    logoutCallback = null;
                }

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.toast(activity, msg != null ? msg : "登出失败");
                    }
                });
            }
        });
    }

    /**
     * Schedules sdkLogin after 2500 ms on a daemon Timer thread, cancelling any previous timer
     * first.
     */
    private void delayLoginSdk() {
        if (timer != null) {
            timer.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "delayLoginSdk");
                sdkLogin();
            }
        };
        timer = new Timer(true);
        int INTERVAL = 5000 / 2;
        timer.schedule(task, INTERVAL);
    }

    /**
     * The 3-second fallback answers only if logoutCallback is still set, so it never answers twice
     * after the SDK listener has already nulled it.
     */
    private void reStartGame() {
        Log.i(TAG, "reStartGame!!!");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (logoutCallback != null) {
                    resetData();
                    logoutCallback.callback(2, null);
                    logoutCallback = null;
                }

            }
        }, 3000);

    }
}
