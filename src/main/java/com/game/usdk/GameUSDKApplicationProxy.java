/*
 * Application subclass that loads an optional channel listener named in game.cfg and forwards four
 * lifecycle events to it. The listener is created in attachBaseContext, the earliest callback, so
 * it exists before onCreate. When APPLICATION_PROXY_NAME is absent or empty, every forward is
 * skipped.
 */
package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.game.usdk.interfaces.IApplicationListener;
import com.game.usdk.xutils.SDKTools;

/**
 * The app's Application. It hands its lifecycle to the IApplicationListener class that game.cfg
 * names under APPLICATION_PROXY_NAME; with none named there is nothing to hand on.
 */
public class GameUSDKApplicationProxy extends Application {
    private static GameUSDKApplicationProxy instance;
    private IApplicationListener listener;

    public static GameUSDKApplicationProxy getInstance() {
        return instance;
    }

    public Application getApplication() {
        return this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the listener is created, so the listener can already reach the Application
        // through getInstance.
        instance = this;
        // Reads game.cfg itself through base, since GameUSDK has no context yet at this point.
        String name = SDKTools.readPropertites(base, "game.cfg").getProperty("APPLICATION_PROXY_NAME");
        if (!TextUtils.isEmpty(name)) {
            try {
                // Needs a public no-argument constructor. Any failure, including a class that does
                // not implement IApplicationListener, aborts app start with IllegalStateException.
                listener = (IApplicationListener) Class.forName(name.trim()).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create application listener " + name, e);
            }
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (listener != null) {
            listener.onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (listener != null) {
            listener.onProxyTerminate();
        }
    }
}
