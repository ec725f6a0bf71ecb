/*
 * Mutable order that the game fills through setters. Platform.pay turns it into JSON with toJSON,
 * adds pay_ext_data and platform_id, and posts it to the order path before the channel payment
 * starts.
 */
package com.game.usdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order for the channel's payment, as the game describes it.
 */
public class GameUOrder {
    /**
     * Sent as given; this class does no conversion or range check, so a zero or negative amount
     * passes through unchanged.
     */
    private int realPayMoney;
    /**
     * Sent under the key radio; this class gives it no meaning of its own.
     */
    private int radio;
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String orderTime;
    /**
     * Supplied by the game; this class never computes or checks it.
     */
    private String sign;
    private String cpOrderId;
    private String productId;
    private String productName;
    private int roleLevel;
    private String ext;

    public void setRealPayMoney(int realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /** The order as the SDK server's order request takes it. */
    public JSONObject toJSON() throws JSONException {
        // Each key matches its field name. The int fields are always present and are 0 when unset.
        // A String field left null is omitted, because JSONObject.put with a null value removes
        // the key. For example, an order with only cpOrderId set gives the keys realPayMoney,
        // radio, serverId, roleLevel and cpOrderId.
        return new JSONObject()
                .put("realPayMoney", realPayMoney)
                .put("radio", radio)
                .put("serverId", serverId)
                .put("serverName", serverName)
                .put("roleId", roleId)
                .put("roleName", roleName)
                .put("orderTime", orderTime)
                .put("sign", sign)
                .put("cpOrderId", cpOrderId)
                .put("productId", productId)
                .put("productName", productName)
                .put("roleLevel", roleLevel)
                .put("ext", ext);
    }

}
