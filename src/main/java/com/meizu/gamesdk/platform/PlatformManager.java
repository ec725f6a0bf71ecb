/*
 * One eagerly created instance holds the app info and the signed-in account. Both stay null until
 * init and a successful login set them, and logout sets the account back to null.
 */
package com.meizu.gamesdk.platform;

import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzAppInfo;

/**
 * The Meizu client's state: the app's id and key, and the signed-in account.
 */
public class PlatformManager {
    private static final PlatformManager instance = new PlatformManager();
    private MzAppInfo appInfo;
    private MzAccountInfo accountInfo;

    public static PlatformManager getInstance() {
        return instance;
    }

    public MzAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(MzAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public MzAccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(MzAccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
