/*
 * Base class for channel adapters that sits between GameUSDK and a channel's own SDK. init and
 * login report a track event and then pass to the abstract channel steps. A channel's login step
 * can hand its account to loginVerifyToken, which swaps the channel token for the game token and
 * keeps the server's ext data. pay creates a server order first and only then calls payPlatform
 * with that order's id and data. Fields hold the current context and per-player server data, which
 * sdkLogout clears.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;
import com.game.usdk.model.TrackEventEnum;
import com.game.usdk.xutils.http.net.SDKHttp;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel adapter's base: the SDK server's part of init, login (token verification) and pay
 * (orders), and the channel's part left to initPlatform, loginPlatform and payPlatform.
 */
public abstract class Platform {
    /**
     * Starts as the constructor's context and is replaced by the activity in onCreate(Activity,
     * Bundle).
     */
    protected Context platformContext;
    /**
     * Set through setSwitchAccountListener and possibly null; this class only stores it for
     * subclasses.
     */
    protected GameUSwitchAccountListener switchAccountListener;
    /** The channel's data that goes with each order request. */
    protected String payExtData;
    /** The channel's real-name data that queryAntiAddiction sends. */
    protected String addictionExtdata;
    /** The server's ext data from the last token verification. */
    protected String verifyTokenExtdata;

    public Platform(Context context) {
        this.platformContext = context;
    }

    protected abstract void initPlatform(Context context, GameUInitListener listener);

    protected abstract void loginPlatform(Context context, GameULoginListener listener);

    /**
     * orderId and data are the SDK server's order id and order data for this order.
     */
    protected abstract void payPlatform(Context context, GameUOrder order, String orderId, String data,
                                        GameUPayListener listener);

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    /**
     * A subclass that returns true stops the init, login and pay track events from being sent.
     */
    protected boolean isIgnoreReportEvent() {
        return false;
    }

    private void reportEvent(Context context, TrackEventEnum eventEnum) {
        if (!isIgnoreReportEvent()) {
            DataReportManager.getInstance().reportEvent(context, eventEnum);
        }
    }

    public void init(Context context, GameUInitListener listener) {
        // The event is posted before the channel init starts, so it is sent even if that init
        // later fails.
        reportEvent(context, TrackEventEnum.INIT);
        initPlatform(context, listener);
    }

    public void login(Context context, GameULoginListener listener) {
        reportEvent(context, TrackEventEnum.LOGIN);
        loginPlatform(context, listener);
    }

    public void pay(final Context context, final GameUOrder order, final GameUPayListener listener) {
        reportEvent(context, TrackEventEnum.PAY);
        JSONObject params;
        try {
            // A null payExtData leaves pay_ext_data out of the request; platform_id is empty when
            // game.cfg lacks it.
            params = order.toJSON().put("pay_ext_data", payExtData).put("platform_id", GameUSDK.getInstance().getPlatformId());
        } catch (JSONException e) {
            // Local failures use code -1. Here the listener is called synchronously, before any
            // request is made.
            listener.payFail(-1, e.getMessage());
            return;
        }
        SDKHttp.post("order", params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                try {
                    JSONObject order_ = new JSONObject(data);
                    // The answer's data must be a JSON object holding order_id and order_data. For
                    // example, data {"order_id":"A1","order_data":"x"} calls payPlatform with A1
                    // and x. A missing key or non-object data lands in the catch below.
                    payPlatform(context, order, order_.getString("order_id"), order_.getString("order_data"), listener);
                } catch (JSONException e) {
                    listener.payFail(-1, "bad order: " + data);
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                // A non-zero server code is passed through unchanged.
                listener.payFail(code, msg);
            }

            @Override
            public void onNetError(String msg) {
                listener.payFail(-1, msg);
            }
        });
    }

    /**
     * Sends the channel's puid/ptoken to the SDK server; the listener gets the GameUser it returns.
     */
    protected void loginVerifyToken(Context context, GameUPlatformUser platformUser, final GameULoginListener listener) {
        JSONObject params;
        try {
            // client_id is an empty string when game.cfg lacks CLIENT_ID.
            params = platformUser.toJSON().put("platform_id", GameUSDK.getInstance().getPlatformId())
                    .put("client_id", GameUSDK.getInstance().getClientId());
        } catch (JSONException e) {
            listener.loginFail(-1, e.getMessage());
            return;
        }
        SDKHttp.post("verifyToken", params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                try {
                    JSONObject user = new JSONObject(data);
                    // Stored before loginSuccess so that queryAntiAddiction can send it; it is
                    // null when the answer has no ext.
                    verifyTokenExtdata = user.optString("ext", null);
                    // token must be present; otherwise the catch reports loginFail with the raw
                    // data.
                    listener.loginSuccess(new GameUser(user.getString("token")));
                } catch (JSONException e) {
                    listener.loginFail(-1, "bad user: " + data);
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                listener.loginFail(code, msg);
            }

            @Override
            public void onNetError(String msg) {
                listener.loginFail(-1, msg);
            }
        });
    }

    /** Forgets the signed-in player's server data. */
    protected void sdkLogout() {
        // After this, queryAntiAddiction sends no ext and pay sends no pay_ext_data until new
        // values are set.
        verifyTokenExtdata = null;
        payExtData = null;
    }

    public void logout(Context context, GameULogoutListener listener) {
        // Only logs; the listener is not called here.
        LoggerU.i("[Platform] logout");
    }

    public void exit(Context context, GameUExitListener listener) {
        LoggerU.i("[Platform] exit");
    }

    public void reportData(GameUGameData data) {
        // data must be non-null, since its type is read for the log line.
        LoggerU.i("[Platform] reportData " + data.getDataType());
    }

    /**
     * Feature 1 opens the forum page and 2 the gift page that game.cfg names (FORUM_URL,
     * GIFT_URL); the adapter handles the other codes.
     */
    public void performFeature(int feature, GameUGoPageListener listener) {
        // Maps 1 to FORUM_URL and 2 to GIFT_URL. Any other number gives null, and nothing happens
        // here.
        String key = feature == 1 ? "FORUM_URL" : feature == 2 ? "GIFT_URL" : null;
        if (key != null) {
            String url = GameUSDK.getInstance().getConfig().getProperty(key);
            // An empty or missing URL reports performFail with the feature number; for example,
            // feature 2 without GIFT_URL gives the message GIFT_URL is not set. With a null
            // listener the failure is silent.
            if (!TextUtils.isEmpty(url)) {
                openWebView(url, listener);
            } else if (listener != null) {
                listener.performFail(feature, key + " is not set");
            }
        }
    }

    /**
     * Sends addictionExtdata (the channel's real-name data) to the SDK server; the listener gets the
     * server's anti-addiction answer.
     */
    public void queryAntiAddiction(Context context, final GameURealNameListener listener) {
        JSONObject params = new JSONObject();
        try {
            // Either value may be null, in which case its key is left out; no platform_id is sent
            // with this request.
            params.put("pdata", addictionExtdata).put("ext", verifyTokenExtdata);
        } catch (JSONException e) {
            listener.onFail(-1, e.getMessage());
            return;
        }
        SDKHttp.post("antiAddiction", params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // data is the server's data field as text, or null when the answer had none.
                listener.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg, String data) {
                listener.onFail(code, msg);
            }

            @Override
            public void onNetError(String msg) {
                listener.onFail(-1, msg);
            }
        });
    }

    /**
     * Empty in this class, so unless a subclass overrides it, a configured URL opens nothing and
     * the listener gets no call.
     */
    public void openWebView(String url, GameUGoPageListener listener) {
    }

    public void showFXRealNameView() {
    }

    public void onCreate(Activity context, Bundle bundle) {
        // Replaces the stored context with the activity before the subclass hook runs, so the hook
        // already sees the activity.
        platformContext = context;
        onCreate(bundle);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * This hook and the ones below are empty here; GameUSDK forwards each activity event to them.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResult) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
