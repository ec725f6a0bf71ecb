/*
 * Connects an Android activity to an Egret native game engine and gives per-channel SDK code a set
 * of hooks, most of which are empty here. The game script calls named external interfaces on the
 * engine, and these are routed to hook methods. Results go back to the game by name through
 * callEgretEvent or callEgretCallback. The SDK init result is stored so callbacks registered
 * before finishInit run once it is called. Lifecycle reports are merged into one UserInfo, and
 * error dialogs are tracked in a static list. setGameEngine must come before connectEgret or any
 * register or call method, because they all use the gameEngine field.
 */
package com.taldario.androidegret;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class Platform {
    public String TAG = "Platform";
    protected FragmentActivity activity;
    protected boolean isSDKInit = false;
    public boolean isDebug = false;
    public int zocId = 0;
    public int appId = 0;
    public SDKCallback<String> doExitCallback;
    private EgretNativeAndroid gameEngine;

    public String sdkName;
    public String initMessages;
    /**
     * Callbacks waiting for finishInit, drained in registration order by callInitCallback.
     */
    private List<SDKCallback<String>> _initCallbacks;
    /**
     * The code and data passed to finishInit are kept so callers arriving after init get the same
     * result without a second init.
     */
    private int _initCode;
    private String _initData;
    protected UserInfo userInfo;
    private static String ZOO_URL = "http://zoo.game.example/game/{game}/{channel}"; //正式环境
    private static String ZOO_URL_TEST = "http://test.zoo.game.example/game/{game}/{channel}"; //测试环境
    /**
     * The {game} and {channel} placeholders are filled by getPayURL from appId and zocId.
     */
    private static String ZOO_PAY_URL = "http://zoo.game.example/sdk/payresult/{game}/{channel}"; //正式环境
    private static String ZOO_PAY_URL_TEST = "http://test.zoo.game.example/sdk/payresult/{game}/{channel}"; //测试环境
    /**
     * Static, so it is shared by every instance. It is copy-on-write so hideAllError and the
     * confirm listeners can remove dialogs while another loop iterates over a snapshot.
     */
    private static CopyOnWriteArrayList<SweetAlertDialog> dialogs = new CopyOnWriteArrayList<SweetAlertDialog>();

    public static String loadUrl = "http://boss.cdn.example/game/zipurl-native.json";

    /**
     * Leaves activity null until beforeInit assigns it; setScreenOn guards against that.
     */
    public Platform() {
        _initCallbacks = new ArrayList<SDKCallback<String>>(1);
    }

    public Platform(FragmentActivity act) {
        activity = act;
        _initCallbacks = new ArrayList<SDKCallback<String>>(1);
    }

    /**
     * Stores the activity and then reports success at once with code 0 and null data.
     */
    public void beforeInit(FragmentActivity activity, SDKCallback<String> callback) {
        this.activity = activity;
        callback.callback(0, null);
    }

    public void init(FragmentActivity activity, SDKCallback<String> callback) {

    }

    public void afterInit() {

    }

    public void login(FragmentActivity activity, SDKCallback<String> callback) {
    }

    public void logout(FragmentActivity activity, SDKCallback<String> callback) {

    }

    public void pay(FragmentActivity activity, PayInfo payinfo, SDKCallback<String> callback) {

    }

    /**
     * Only stores the callback; nothing here invokes it or ends the activity.
     */
    public void doExit(FragmentActivity activity, SDKCallback<String> callback) {
        this.doExitCallback = callback;
    }

    public void doLogout(FragmentActivity activity, SDKCallback<String> callback) {
    }

    /**
     * Asks the user to confirm exit. The callback gets code 1 when the user picks the cancel
     * button and code 2 when the user confirms. The two lambdas-style listeners capture pDialog
     * directly rather than using their dlg argument.
     */
    public void beforeExit(FragmentActivity activity, SDKCallback<String> callback) {
        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setTitleText(activity.getString(R.string.tips))
                .setContentText(activity.getString(R.string.ready_to_exit))
                .setCancelText(activity.getString(R.string.notyet))
                .setConfirmText(activity.getString(R.string.ok))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dlg) {
                        // The dialog is closed before the callback runs, so the callback sees no
                        // dialog still showing.
                        pDialog.cancel();
                        callback.callback(1, null);
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dlg) {
                        pDialog.cancel();
                        callback.callback(2, null);
                    }
                })
                .show();
    }

    public void afterLogin() {
    }

    public void onCreate(FragmentActivity activity, Bundle savedInstanceState) {

    }

    public void onStart(FragmentActivity activity) {
    }

    public void onResume(FragmentActivity activity) {
    }

    public void onPause(FragmentActivity activity) {
    }

    public void onStop(FragmentActivity activity) {
    }

    public void onDestroy(FragmentActivity activity) {

    }

    public void onBackPressed() {

    }

    /**
     * This and the following on/pre hooks all merge the reported user into the stored userInfo;
     * user must not be null.
     */
    public void onLogin(FragmentActivity activity, UserInfo user) {
        updateUserInfo(user);
    }

    public void onPay(FragmentActivity activity, PayInfo payInfo, UserInfo user) {
        updateUserInfo(user);
    }

    public void onRegister(FragmentActivity activity, UserInfo user) {
        updateUserInfo(user);
    }

    public void onServerSelect(FragmentActivity activity, UserInfo user) {
        updateUserInfo(user);
    }

    public void preCreate(FragmentActivity activity, UserInfo user) {
        updateUserInfo(user);
    }

    public void preEnter(FragmentActivity activity, UserInfo user) {
        updateUserInfo(user);
    }

    public void onUpdate(FragmentActivity activity, UserInfo user) {
        updateUserInfo(user);
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onRestart(FragmentActivity activity) {

    }

    public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onRequestPermissionsResult(FragmentActivity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Each callback is removed right after it is called, so a later finishInit will not run it
     * again. A callback added twice appears twice in the copy and therefore runs twice.
     */
    private void callInitCallback() {
        // iterate over a copy so entries can be removed from the list while looping
        for (SDKCallback<String> callback : new ArrayList<SDKCallback<String>>(_initCallbacks)) {
            callback.callback(_initCode, _initData);
            _initCallbacks.remove(callback);
        }
    }

    /**
     * After finishInit, the callback runs synchronously with the stored code and data; before it,
     * the callback is queued and will run inside finishInit.
     */
    public void callbackAfterSDKInit(SDKCallback<String> callback) {
        Log.i(TAG, "callbackAfterSDKInit:" + isSDKInit);
        if (isSDKInit) {
            callback.callback(_initCode, _initData);
        } else {
            _initCallbacks.add(callback);
        }
    }

    /**
     * Registers the "__hs" handshake and then every other SDK event. For example, with zocId 12,
     * isDebug false and handshake data "hi", a JSON string with msg "hi", isDebug false and zocId
     * 12 is sent back to the game on "__hs" and passed to callback with code 0. If building the
     * JSON fails, an error dialog is shown and callback is not called.
     */
    public void connectEgret(FragmentActivity activity, int zocId, boolean isDebug, SDKCallback<JSONObject> callback) {
        this.zocId = zocId;
        this.isDebug = isDebug;
        Log.i(TAG, "connectEgret:" + this.zocId);
        addEgretCallback("__hs", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                Log.i(TAG, "__hs" + data);
                JSONObject returnObj = new JSONObject();
                try {
                    returnObj.put("msg", data);
                    // The parameters are used here, not the fields, though both hold the same
                    // values just assigned.
                    returnObj.put("isDebug", isDebug);
                    returnObj.put("zocId", zocId);
                    callEgretEvent("__hs", returnObj.toString());
                    callback.callback(0, returnObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError(activity, "can not connect egret:" + e.getMessage(), null);
                }
            }
        });

        initSdkEvents();
    }

    public void registerEgretEvent(String eventName, SDKCallback<String> callback) {
        registerEgretEvent(gameEngine, eventName, callback);
    }

    /**
     * Adapts the engine's one-argument native interface to SDKCallback. The game's string is
     * forwarded unchanged with code 0, so callers cannot tell success from failure by the code.
     */
    public void registerEgretEvent(EgretNativeAndroid gameEngine, String eventName, final SDKCallback<String> callback) {
        gameEngine.setExternalInterface(eventName, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                callback.callback(0, s);
            }
        });
    }

    /**
     * Same as registerEgretEvent on the stored engine; the names differ only for callers.
     */
    public void addEgretCallback(String eventName, SDKCallback<String> callback) {
        registerEgretEvent(gameEngine, eventName, callback);
    }

    public void callEgretCallback(String eventName, String arg) {
        callEgretEvent(gameEngine, eventName, arg);
    }

    /**
     * Sends arg to the game-side handler registered under eventName.
     */
    public void callEgretEvent(EgretNativeAndroid gameEngine, String eventName, String arg) {
        gameEngine.callExternalInterface(eventName, arg);
    }

    public void callEgretEvent(String eventName, String arg) {
        callEgretEvent(gameEngine, eventName, arg);
    }

    /**
     * Replaces the stored user with an empty one, unlike updateUserInfo, which never clears
     * fields.
     */
    void resetUserInfo() {
        userInfo = new UserInfo();
    }

    /**
     * Merges instead of replacing. Strings overwrite only when non-null. createTime and
     * serverIdNum overwrite only when non-zero. rank and balance overwrite only when positive.
     * level and vip only ever increase. For example, stored level 30 with incoming 25 stays 30.
     * Incoming balance 0 cannot clear a stored balance of 500.
     */
    private void updateUserInfo(UserInfo user) {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        if (user.uid != null) {
            userInfo.uid = user.uid;
        }
        if (user.userId != null) {
            userInfo.userId = user.userId;
        }
        if (user.serverId != null) {
            userInfo.serverId = user.serverId;
        }
        if (user.name != null) {
            userInfo.name = user.name;
        }
        if (user.serverName != null) {
            userInfo.serverName = user.serverName;
        }
        if (user.createTime != 0) {
            userInfo.createTime = user.createTime;
        }
        if (user.channelUserId != null) {
            userInfo.channelUserId = user.channelUserId;
        }
        if (user.sex != null) {
            userInfo.sex = user.sex;
        }
        if (user.friendParams != null) {
            userInfo.friendParams = user.friendParams;
        }
        if (user.serverIdNum != 0) {
            if (user.serverIdNum != userInfo.serverIdNum) {
                userInfo.serverIdNum = user.serverIdNum;
            }
        }
        if (user.level > 0) {
            if (user.level > userInfo.level) {
                userInfo.level = user.level;
            }
        }
        if (user.vip > 0) {
            if (user.vip > userInfo.vip) {
                userInfo.vip = user.vip;
            }
        }
        if (user.rank > 0) {
            if (user.rank != userInfo.rank) {
                userInfo.rank = user.rank;
            }
        }
        if (user.balance > 0) {
            if (user.balance != userInfo.balance) {
                userInfo.balance = user.balance;
            }
        }
        // The incoming and merged values are logged separately, so the log shows which fields the
        // merge kept.
        Log.i(TAG, "updateUserInfo:" + user);
        Log.i(TAG, "updateUserInfo 2:" + userInfo);

    }

    /**
     * Returns null until updateUserInfo or resetUserInfo has run.
     */
    UserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * Tells the game the user was logged out; the argument is an empty string.
     */
    public void callGameLogout() {
        callEgretCallback("__beLogout", "");
    }

    public void callSwitchUser() {
        callEgretCallback("__switch_user", "");
    }

    /**
     * The flag is set before draining the queue. A callback that calls callbackAfterSDKInit from
     * inside the drain therefore runs at once instead of being queued and lost. A second call
     * updates the stored result for later callers only.
     */
    protected void finishInit(int code, String data) {
        isSDKInit = true;
        _initCode = code;
        _initData = data;
        callInitCallback();
    }

    public void initResponse(String data) {

    }

    public void share(String data) {
    }

    public void set_share_info(String data) {

    }

    public void follow(String data) {

    }

    /**
     * This and the other send methods push data back to the game under fixed event names.
     */
    public void sendFollowCallback(String data) {
        callEgretCallback("__follow_callback", data);
    }

    public void loginSuccess(String data) {

    }

    public void loginFailure(String data) {

    }

    public void openForum(String data) {

    }

    public void openGift(String data) {

    }

    public void bindPhone(String data) {

    }

    public void sendLoginFailureCallback(String result) {
        callEgretCallback("__login_failure_callback", result);
    }

    public void sendShareCallback(String data) {
        callEgretCallback("__share_callback", data);
    }

    /**
     * Returns null when param is not valid JSON, so callers must check before reading fields.
     */
    public JSONObject parse(String param) {
        JSONObject result;
        try {
            result = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Maps each game event name to the hook of the same meaning. The code from the adapter is
     * ignored and only the data string is passed on.
     */
    private void initSdkEvents() {


        addEgretCallback("__login_success", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                loginSuccess(data);
            }
        });
        addEgretCallback("__login_failure", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                loginFailure(data);
            }
        });
        addEgretCallback("__share", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                share(data);
            }
        });
        addEgretCallback("__set_share_info", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                set_share_info(data);
            }
        });
        addEgretCallback("__follow", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                follow(data);
            }
        });
        addEgretCallback("__init_response", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                initResponse(data);
            }
        });
        addEgretCallback("__open_forum", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                openForum(data);
            }
        });
        addEgretCallback("__open_gift", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                openGift(data);
            }
        });
        addEgretCallback("__bind_phone", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                bindPhone(data);
            }
        });

        // Opens the string from the game as a URI with ACTION_VIEW. If no installed app can handle
        // it, the failure is only logged and the game is not told.
        addEgretCallback("__open_url", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                Uri uri = Uri.parse(data);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // This uses the activity field, not the activity given to connectEgret, so the
                    // field must be set by then.
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "__open_url no activity for:" + data);
                }
            }
        });
    }

    /**
     * For example, with appId 7, zocId 3 and isDebug false, {game} becomes 7 and {channel} becomes
     * 3, so the production path ends in /7/3. With isDebug true, the test host template is used
     * instead.
     */
    public String getPayURL() {
        String Url = ZOO_PAY_URL;
        if (this.isDebug) {
            Url = ZOO_PAY_URL_TEST;
        }
        Url = Url.replace("{game}", this.appId + "");
        Url = Url.replace("{channel}", this.zocId + "");
        return Url;
    }

    public static void hideAllError() {
        // The copy-on-write iterator walks a snapshot, so removing the current dialog inside the
        // loop does not skip or repeat entries.
        for (SweetAlertDialog dialog : dialogs) {
            dialog.dismissWithAnimation();
            dialogs.remove(dialog);
        }
    }

    /**
     * This and the next two overloads fill the missing text, button label or listener with null
     * before delegating.
     */
    public static void showError(final FragmentActivity activity, String title) {
        showError(activity, title, null, null, null);
    }

    public static void showError(final FragmentActivity activity, String title, String text) {
        showError(activity, title, text, null, null);
    }

    /**
     * Here the third argument is the button label, not the content text, which stays null.
     */
    public static void showError(final FragmentActivity activity, String title, String buttonText, SweetAlertDialog.OnSweetClickListener listener) {
        showError(activity, title, null, buttonText, listener);
    }

    /**
     * The dialog cannot be dismissed with the back key, so the confirm button is the only way out.
     * A null buttonText falls back to the R.string.ok label.
     */
    public static void showError(final FragmentActivity activity, String title, String text, String buttonText, final SweetAlertDialog.OnSweetClickListener listener) {
        final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCancelable(false);
        dialog.setTitleText(title);
        dialog.setContentText(text);
        dialog.setConfirmText(buttonText != null ? buttonText : activity.getResources().getString(R.string.ok));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The caller's listener gets the same dialog and runs before the dialog is
                // dismissed and untracked.
                if (listener != null) {
                    listener.onClick(dialog);
                }
                dialog.dismissWithAnimation();
                dialogs.remove(dialog);
            }
        });
        dialog.show();
        // The dialog is tracked only after show, so hideAllError can close it later.
        dialogs.add(dialog);
    }


    /**
     * Toggles the window's keep-screen-on flag. Without an activity it prints to standard output
     * rather than the log and does nothing else.
     */
    public void setScreenOn(boolean on) {
        if (activity == null) {
            System.out.print("activity is empty");
            return;
        }
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Every register and call method without an explicit engine argument uses this field.
     */
    public void setGameEngine(EgretNativeAndroid gameEngine) {
        this.gameEngine = gameEngine;
    }

}
