/*
 * Lets the GameUSDK application proxy drive GameSDKApplication's lifecycle: each onProxy method
 * forwards to the matching superclass callback.
 */
package com.game.usdk.platform;

import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.GameUSDKApplicationProxy;
import com.game.usdk.interfaces.IApplicationListener;
import com.lanrato.h5gamessdk.GameSDKApplication;

public class SQProxyApplication extends GameSDKApplication implements IApplicationListener {
	
	@Override
	public void onProxyAttachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onProxyTerminate() {
		super.onTerminate();
	}
	
	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onProxyCreate() {
		try {
			// If setting the application throws, the error is printed and super.onCreate still
			// runs.
			setApplication(GameUSDKApplicationProxy.getInstance().getApplication());
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate();
	}
}
