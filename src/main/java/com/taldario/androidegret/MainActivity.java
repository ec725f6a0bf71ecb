/*
 * Shows the game engine's root layout with a full-screen loading view on top and bridges the
 * game's named messages to PlatformInstance. onCreate wires the engine's load messages to the
 * loading view, then chains beforeInit, init and connectEgret. Only inside init's callback does it
 * register the game's calls and start the engine. Each game call is replied to through answer()
 * under its own name. The loadFailed flag links the LaunchCallback methods given to the loading
 * view with onTouch, which reloads after a failure. Lifecycle and result callbacks go to the
 * platform; resume and pause also reach the engine.
 */
package com.taldario.androidegret;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's start: the engine, the loading view and the channel's Platform, joined.
 */
public class MainActivity extends FragmentActivity implements LaunchCallback {
    private static final String TAG = "MainActivity";
    EgretNativeAndroid engine;
    GameLoadingView loadingView;
    PlatformInstance platform;
    /**
     * Set by onError and cleared by onSuccess or by a retry in onTouch; only while it is true does
     * a touch start another load.
     */
    private boolean loadFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new EgretNativeAndroid(this);
        loadingView = new GameLoadingView(this);
        platform = new PlatformInstance();
        // The engine is handed to the platform before the platform's onCreate is called, and both
        // then hold the same instance.
        platform.setGameEngine(engine);
        platform.onCreate(this, savedInstanceState);

        setContentView(engine.getRootFrameLayout());
        // Added after setContentView, the loading view sits above the engine's layout and fills
        // the parent, covering the game until onSuccess hides it.
        addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.addCallback(this);
        loadingView.showLoading();
        // Load handlers are registered here, ahead of the engine.initialize call that is reached
        // later inside the init callback, so the engine's first state messages already have a
        // receiver.
        setLoadEvents();

        // beforeInit's code is only logged: init runs whatever code comes back, and the engine
        // starts whatever code init returns.
        platform.beforeInit(this, new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                Log.i(TAG, "beforeInit:" + code);
                platform.init(MainActivity.this, new SDKCallback<String>() {
                    @Override
                    public void callback(int code, String data) {
                        // connectEgret's result is only logged; the next two steps run right after
                        // the call, without waiting for its callback.
                        platform.connectEgret(MainActivity.this, PlatformInstance.zocId, PlatformInstance.isDebug, new SDKCallback<JSONObject>() {
                            @Override
                            public void callback(int code, JSONObject data) {
                                Log.i(TAG, "connected:" + data);
                            }
                        });
                        // Game calls are registered before initialize so that their handlers exist
                        // once the game starts sending them.
                        setGameEvents();
                        engine.initialize(PlatformInstance.gameUrl);
                    }
                });
            }
        });
    }

    /** The engine's load progress, success and failure drive the loading view. */
    private void setLoadEvents() {
        engine.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // When parse returns null the message is dropped. A state of "running" ends
                // loading; any other state reports its progress, or 0 when it is absent. For
                // example, {"state":"loading","progress":0.4} gives onProgress(0.4f).
                JSONObject state = platform.parse(message);
                if (state == null) {
                    return;
                }
                if ("running".equals(state.optString("state"))) {
                    loadingView.onGameZipUpdateSuccess();
                } else {
                    loadingView.onProgress((float) state.optDouble("progress", 0));
                }
            }
        });
        engine.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "load error:" + message);
                // Every engine error message is logged and turned into the loading view's error
                // state.
                loadingView.onGameZipUpdateError();
            }
        });
    }

    /** The game's calls that Platform does not register itself; each is answered back to the game. */
    private void setGameEvents() {
        platform.addEgretCallback("__login", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                // Login waits for callbackAfterSDKInit's callback, and its result goes back to the
                // game as __login.
                platform.callbackAfterSDKInit(new SDKCallback<String>() {
                    @Override
                    public void callback(int code, String data) {
                        platform.login(MainActivity.this, answer("__login"));
                    }
                });
            }
        });
        platform.addEgretCallback("__logout", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                platform.logout(MainActivity.this, answer("__logout"));
            }
        });
        platform.addEgretCallback("__pay", new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                // Bad JSON is answered with code -1 and pay is not called. Missing fields fall to
                // the optX defaults: cost 0, strings empty, orderInfo null.
                JSONObject json = platform.parse(data);
                if (json == null) {
                    answer("__pay").callback(-1, "bad pay info");
                    return;
                }
                PayInfo payInfo = new PayInfo();
                payInfo.cost = json.optInt("cost");
                payInfo.itemName = json.optString("itemName");
                payInfo.id = json.optString("id");
                payInfo.itemId = json.optString("itemId");
                payInfo.orderInfo = json.optJSONObject("orderInfo");
                platform.pay(MainActivity.this, payInfo, answer("__pay"));
            }
        });
        // Each role event is answered with code 0 and no data as soon as onRoleEvent returns,
        // without waiting on the platform; bad JSON gets -1 with a message instead.
        String[] roleEvents = {"__on_login", "__on_register", "__on_server_select", "__on_update", "__pre_create", "__pre_enter"};
        // The loop variable is final, so each anonymous callback keeps its own event name for both
        // dispatch and reply.
        for (final String event : roleEvents) {
            platform.addEgretCallback(event, new SDKCallback<String>() {
                @Override
                public void callback(int code, String data) {
                    JSONObject json = platform.parse(data);
                    if (json == null) {
                        answer(event).callback(-1, "bad user info");
                        return;
                    }
                    onRoleEvent(event, userInfo(json));
                    answer(event).callback(0, null);
                }
            });
        }
    }

    private void onRoleEvent(String event, UserInfo user) {
        // Only the six role names are registered, so the default branch is reached by
        // "__pre_enter" alone.
        switch (event) {
            case "__on_login":
                platform.onLogin(this, user);
                break;
            case "__on_register":
                platform.onRegister(this, user);
                break;
            case "__on_server_select":
                platform.onServerSelect(this, user);
                break;
            case "__on_update":
                platform.onUpdate(this, user);
                break;
            case "__pre_create":
                platform.preCreate(this, user);
                break;
            default:
                platform.preEnter(this, user);
                break;
        }
    }

    /** Sends {"code","data"} back to the game under the event's name. */
    private SDKCallback<String> answer(final String event) {
        // For example, answer("__pay").callback(-1, "bad pay info") sends {"code":-1,"data":"bad
        // pay info"} to the game as __pay. org.json drops a key that is put with null, so a role
        // reply of (0, null) sends just {"code":0}.
        return new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", code);
                    result.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                platform.callEgretEvent(event, result.toString());
            }
        };
    }

    private static String text(JSONObject json, String key) {
        // An absent key yields null rather than optString's empty string, so UserInfo keeps "not
        // given" as null.
        return json.has(key) ? json.optString(key) : null;
    }

    /**
     * Numbers use optInt and optLong, which give 0 when a key is missing or not numeric; this
     * matches the 0-means-not-given rule. For example, {"level":5} gives level 5 and vip 0.
     */
    private static UserInfo userInfo(JSONObject json) {
        UserInfo user = new UserInfo();
        user.uid = text(json, "uid");
        user.userId = text(json, "userId");
        user.serverId = text(json, "serverId");
        user.name = text(json, "name");
        user.serverName = text(json, "serverName");
        user.createTime = json.optLong("createTime");
        user.channelUserId = text(json, "channelUserId");
        user.sex = text(json, "sex");
        user.friendParams = text(json, "friendParams");
        user.serverIdNum = json.optInt("serverIdNum");
        user.level = json.optInt("level");
        user.vip = json.optInt("vip");
        user.rank = json.optInt("rank");
        user.balance = json.optInt("balance");
        return user;
    }

    @Override
    public void onSuccess() {
        // Success clears any earlier failure, hides the loading view and takes it out of layout.
        loadFailed = false;
        loadingView.hideLoading();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        // A failure keeps the loading view shown and arms the touch retry.
        loadFailed = true;
        loadingView.showLoading();
    }

    /** After a failed load, a touch loads the game again. */
    @Override
    public boolean onTouch(MotionEvent event) {
        // Only the finger-up of a touch retries. The flag is cleared first, so further touches
        // start nothing until another onError. Every event is reported as consumed by returning
        // true.
        if (loadFailed && event.getAction() == MotionEvent.ACTION_UP) {
            loadFailed = false;
            loadingView.showText();
            engine.initialize(PlatformInstance.gameUrl);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here; beforeExit decides, and
        // its code is only logged.
        platform.beforeExit(this, new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                Log.i(TAG, "beforeExit:" + code);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        platform.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The engine is resumed and paused alongside the platform; the other lifecycle callbacks
        // below go to the platform alone.
        engine.resume();
        platform.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        engine.pause();
        platform.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platform.onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platform.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        platform.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        platform.onSaveInstanceState(outState);
    }
}
