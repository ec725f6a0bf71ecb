/*
 * Role data parsed from the game's role messages in MainActivity and handed to the platform's role
 * hooks; the fields are public so they can be filled directly.
 */
package com.taldario.androidegret;

/**
 * The game's role info; null or 0 means "not given" to Platform.updateUserInfo.
 */
public class UserInfo {
    public String uid;
    public String userId;
    public String serverId;
    public String name;
    public String serverName;
    public long createTime;
    public String channelUserId;
    public String sex;
    public String friendParams;
    public int serverIdNum;
    public int level;
    public int vip;
    public int rank;
    public int balance;

    /**
     * Concatenation prints null strings as "null" and unset numbers as 0.
     */
    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", userId=" + userId + ", serverId=" + serverId + ", name=" + name
                + ", serverName=" + serverName + ", createTime=" + createTime + ", channelUserId=" + channelUserId
                + ", sex=" + sex + ", friendParams=" + friendParams + ", serverIdNum=" + serverIdNum
                + ", level=" + level + ", vip=" + vip + ", rank=" + rank + ", balance=" + balance + "}";
    }
}
