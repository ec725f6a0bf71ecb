/*
 * Immutable real-name record, copied field by field from a JSON object when it is built.
 */
package com.meizu.gamesdk.model.model;

import org.json.JSONObject;

/**
 * An account's real-name data as Meizu's auth-info server gives it.
 */
public class MzAuthInfo {
    private final int age;
    private final String birthday;
    private final boolean oversea;
    private final int id_type;
    private final String id;
    private final int verify_status;

    /**
     * Missing keys give 0 for age, id_type and verify_status, false for oversea, and null for
     * birthday and id.
     */
    public MzAuthInfo(JSONObject json) {
        age = json.optInt("age");
        birthday = json.optString("birthday", null);
        oversea = json.optBoolean("oversea");
        id_type = json.optInt("id_type");
        id = json.optString("id", null);
        verify_status = json.optInt("verify_status");
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean isOversea() {
        return oversea;
    }

    public int getId_type() {
        return id_type;
    }

    public String getId() {
        return id;
    }

    public int getVerify_status() {
        return verify_status;
    }
}
