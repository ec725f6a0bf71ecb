/*
 * Callbacks that an Application proxy forwards; onProxyAttachBaseContext comes first and receives
 * the base context before onProxyCreate runs.
 */
package com.game.usdk.interfaces;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A channel's Application logic, driven by GameUSDKApplicationProxy.
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
