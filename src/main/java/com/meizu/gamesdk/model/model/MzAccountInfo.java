/*
 * Immutable account record. fromBundle reads the uid, name and session keys, and any missing key
 * gives null. GameCenterPlatformProxyV2.login builds one from the service's answer.
 */
package com.meizu.gamesdk.model.model;

import android.os.Bundle;

/**
 * The signed-in Meizu account: uid, name and the session token.
 */
public class MzAccountInfo {
    private final String uid;
    private final String name;
    private final String session;

    public MzAccountInfo(String uid, String name, String session) {
        this.uid = uid;
        this.name = name;
        this.session = session;
    }

    public static MzAccountInfo fromBundle(Bundle bundle) {
        return new MzAccountInfo(bundle.getString("uid"), bundle.getString("name"), bundle.getString("session"));
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getSession() {
        return session;
    }
}
