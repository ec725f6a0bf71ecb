/*
 * Immutable app id and key pair that init stores in PlatformManager.
 */
package com.meizu.gamesdk.model.model;

public class MzAppInfo {
    private final String appId;
    private final String appKey;

    public MzAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
