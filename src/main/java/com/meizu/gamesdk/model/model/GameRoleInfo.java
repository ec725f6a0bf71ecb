/*
 * Collects a role's fields through chained setters, each returning this, and copies them into a
 * Bundle under keys equal to the field names. getParamsMap turns such a bundle into string request
 * parameters. It also adds the uid and app id that PlatformManager holds at call time.
 */
package com.meizu.gamesdk.model.model;

import android.os.Bundle;

import com.meizu.gamesdk.platform.PlatformManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A role's info for Meizu's role report.
 */
public class GameRoleInfo {
    private String roleId;
    private String roleName;
    private String roleZone;
    private int roleLevel;
    private int roleTmTotal;
    private int userTmTotal;
    private int roleVip;
    private int gangsFlag;
    private int rechargeTimes;
    private int rechargeFlag;
    private int rolePower;

    public GameRoleInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public GameRoleInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public GameRoleInfo setRoleZone(String roleZone) {
        this.roleZone = roleZone;
        return this;
    }

    public GameRoleInfo setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public GameRoleInfo setRoleTmTotal(int roleTmTotal) {
        this.roleTmTotal = roleTmTotal;
        return this;
    }

    public GameRoleInfo setUserTmTotal(int userTmTotal) {
        this.userTmTotal = userTmTotal;
        return this;
    }

    public GameRoleInfo setRoleVip(int roleVip) {
        this.roleVip = roleVip;
        return this;
    }

    public GameRoleInfo setGangsFlag(int gangsFlag) {
        this.gangsFlag = gangsFlag;
        return this;
    }

    public GameRoleInfo setRechargeTimes(int rechargeTimes) {
        this.rechargeTimes = rechargeTimes;
        return this;
    }

    public GameRoleInfo setRechargeFlag(int rechargeFlag) {
        this.rechargeFlag = rechargeFlag;
        return this;
    }

    public GameRoleInfo setRolePower(int rolePower) {
        this.rolePower = rolePower;
        return this;
    }

    /**
     * Every field is put even if never set, strings as null and ints as 0, so the bundle always
     * has eleven keys.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("roleId", roleId);
        bundle.putString("roleName", roleName);
        bundle.putString("roleZone", roleZone);
        bundle.putInt("roleLevel", roleLevel);
        bundle.putInt("roleTmTotal", roleTmTotal);
        bundle.putInt("userTmTotal", userTmTotal);
        bundle.putInt("roleVip", roleVip);
        bundle.putInt("gangsFlag", gangsFlag);
        bundle.putInt("rechargeTimes", rechargeTimes);
        bundle.putInt("rechargeFlag", rechargeFlag);
        bundle.putInt("rolePower", rolePower);
        return bundle;
    }

    /**
     * The report's request parameters: the bundle's values with the signed-in account's uid and the
     * app's id; empty for an empty bundle.
     */
    public static Map<String, String> getParamsMap(Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        // Only a bundle with no keys returns early, and then without uid or appid; a bundle from
        // toBundle never takes this path.
        if (bundle.isEmpty()) {
            return params;
        }
        for (String key : bundle.keySet()) {
            // String.valueOf turns an int 5 into "5" and a null string into the text "null".
            params.put(key, String.valueOf(bundle.get(key)));
        }
        MzAccountInfo account = PlatformManager.getInstance().getAccountInfo();
        MzAppInfo app = PlatformManager.getInstance().getAppInfo();
        // Put after the loop, so uid and appid replace any bundle keys of the same name; with no
        // signed-in account or app info the value is null, which HashMap accepts.
        params.put("uid", account != null ? account.getUid() : null);
        params.put("appid", app != null ? app.getAppId() : null);
        return params;
    }
}
