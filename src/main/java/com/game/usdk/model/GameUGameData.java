/*
 * Plain holder for a role report that the game fills through setters and passes to
 * GameUSDK.reportData. The class comment lists the dataType values. The base Platform.reportData
 * only logs dataType; other fields are read only through their getters.
 */
package com.game.usdk.model;

/**
 * A role report; dataType 1001 server select, 1002 register, 1003 login, 1004 level up.
 */
public class GameUGameData {
    /**
     * Defaults to 0 when never set, which matches none of the listed report types.
     */
    private int dataType;
    private String zoneId;
    /**
     * Zone and role ids are strings, so a numeric id from the game must be converted before it is
     * set.
     */
    private String zoneName;
    private String roleId;
    private String roleName;
    private String partyName;
    private String vipLevel;
    /**
     * balance, roleLevel and power are ints, so an unset value reads as 0 rather than null.
     */
    private int balance;
    private int roleLevel;
    private int power;
    /**
     * Times are kept as strings; this class neither parses nor checks their format.
     */
    private String roleCTime;
    private String roleLevelMTime;
    private String extData;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getBalance() {
        return balance;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getExtData() {
        return extData;
    }
}
