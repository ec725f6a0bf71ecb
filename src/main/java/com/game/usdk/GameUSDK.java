/*
 * Holds one process-wide SDK object that forwards each game call to a channel adapter built by
 * reflection. The first call that passes a context records it and creates the adapter. game.cfg is
 * read through that context, the class named in PLATFORM_CLASS is constructed with it, and any
 * switch-account listener set earlier is handed over. Later calls reuse the same adapter. The
 * methods that take no context assume that a context-taking call such as init, login or onCreate
 * has already created it.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.platform.Platform;
import com.game.usdk.xutils.SDKTools;

import java.util.Properties;

/**
 * The unified channel SDK: creates the channel adapter that game.cfg names (PLATFORM_CLASS) and
 * hands each call to it.
 */
public class GameUSDK {
    /** The unified SDK server's base URL, ending with "/". */
    public static String serverUrl = "http://localhost:18080/";
    /**
     * Built eagerly, so getInstance never returns null and needs no locking.
     */
    private static final GameUSDK instance = new GameUSDK();
    /**
     * The context from the most recent context-taking call; getConfig reads game.cfg through it.
     */
    private Context context;
    private Properties config;
    private Platform platform;
    private GameUSwitchAccountListener switchAccountListener;

    public static GameUSDK getInstance() {
        return instance;
    }

    /**
     * Every call replaces the stored context, but the adapter is built only once, with the first
     * context seen. Later contexts reach the adapter only as call arguments.
     */
    private Platform platform(Context context) {
        // Set before getConfig runs, because the first read of game.cfg opens the file through
        // this context.
        this.context = context;
        if (platform == null) {
            // With no PLATFORM_CLASS entry the default class name is used. trim drops trailing
            // spaces that Properties keeps in a value.
            String name = getConfig().getProperty("PLATFORM_CLASS", "com.game.usdk.platform.SQPlatformSDK").trim();
            try {
                // The adapter class needs a public constructor taking a Context. A missing class,
                // a missing constructor or a constructor that throws ends in the
                // IllegalStateException below, and platform stays null.
                platform = (Platform) Class.forName(name).getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create platform " + name, e);
            }
            // Passes on a listener that was registered before the adapter existed; it may be null.
            platform.setSwitchAccountListener(switchAccountListener);
        }
        return platform;
    }

    /** game.cfg, read once. */
    public Properties getConfig() {
        // Read once and then reused, so later calls see the same Properties. A missing file gives
        // empty properties, and every lookup then falls back to its default.
        if (config == null) {
            config = SDKTools.readPropertites(context, "game.cfg");
        }
        return config;
    }

    public Context getContext() {
        return context;
    }

    public String getPlatformId() {
        // Empty string when game.cfg has no PLATFORM_ID. The value is sent as platform_id in the
        // order, verifyToken, report and fxAuth requests.
        return getConfig().getProperty("PLATFORM_ID", "");
    }

    public String getClientId() {
        return getConfig().getProperty("CLIENT_ID", "");
    }

    public boolean isFromH5() {
        // Only the value true, in any letter case, gives true; a missing or different value gives
        // false.
        return Boolean.parseBoolean(getConfig().getProperty("IS_FROM_H5", "false"));
    }

    /** The channel's APP_ID and APP_KEY, or null when game.cfg lacks either. */
    public GameUParams getParams() {
        Properties properties = getConfig();
        // TextUtils.isEmpty treats a missing key and an empty value alike, so a line APP_ID= with
        // nothing after it also yields null.
        if (TextUtils.isEmpty(properties.getProperty("APP_ID")) || TextUtils.isEmpty(properties.getProperty("APP_KEY"))) {
            return null;
        }
        return new GameUParams(properties);
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        // Kept here so that an adapter created later still receives it; an adapter that already
        // exists is updated at once.
        switchAccountListener = listener;
        if (platform != null) {
            platform.setSwitchAccountListener(listener);
        }
    }

    public void init(Context context, GameUInitListener listener) {
        // Creates the adapter on first use. The adapter then reports the init event and runs the
        // channel's init step.
        platform(context).init(context, listener);
    }

    /** Runs the channel adapter's login on the main thread, whichever thread calls it. */
    public void login(final Context context, final GameULoginListener listener) {
        // When the caller is already on the main thread the call runs inline. Otherwise it is
        // queued, and login returns before it starts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            platform(context).login(context, listener);
        } else {
            // The adapter may be created inside this posted task, so on a background first call
            // its creation also happens on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> platform(context).login(context, listener));
        }
    }

    public void logout(Context context, GameULogoutListener listener) {
        platform(context).logout(context, listener);
    }

    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        platform(context).pay(context, order, listener);
    }

    public void exit(Context context, GameUExitListener listener) {
        platform(context).exit(context, listener);
    }

    public void reportData(GameUGameData data) {
        // Uses the adapter without a context, so a context-taking call must have created it first.
        platform.reportData(data);
    }

    public void performFeature(int feature) {
        // Passes a null listener, so a missing FORUM_URL or GIFT_URL is not reported back to the
        // caller.
        performFeature(feature, null);
    }

    public void performFeature(int feature, GameUGoPageListener listener) {
        platform.performFeature(feature, listener);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // An Activity is a Context, so this also creates the adapter when onCreate is the first
        // call. The adapter then switches its own context to this activity.
        platform(activity).onCreate(activity, savedInstanceState);
    }

    /**
     * The lifecycle calls from here on take no context, so they rely on onCreate, or another
     * context-taking call, having created the adapter.
     */
    public void onStart() {
        platform.onStart();
    }

    public void onResume() {
        platform.onResume();
    }

    public void onPause() {
        platform.onPause();
    }

    public void onStop() {
        platform.onStop();
    }

    public void onDestroy() {
        platform.onDestroy();
    }

    public void onRestart() {
        platform.onRestart();
    }

    public void onNewIntent(Intent intent) {
        platform.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        platform.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platform.onConfigurationChanged(newConfig);
    }
}
