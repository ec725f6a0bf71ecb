/*
 * Order record filled by chained setters and moved to and from a Bundle. toBundle and fromBundle
 * use the same fifteen keys, so fromBundle(toBundle()) reproduces every field. Several keys differ
 * from the field names, as the field comments note. Prices stay text, so no number formatting
 * happens here.
 */
package com.meizu.gamesdk.model.model;

import android.os.Bundle;

/**
 * An order for Meizu's payment; toBundle gives the keys the payment service reads.
 */
public class MzBuyInfo {
    private String orderId;
    /**
     * Stored as a long under create_time; a bundle without that key gives 0.
     */
    private long createTime;
    /**
     * Bundle key user_info.
     */
    private String cpUserInfo;
    private String productSubject;
    private String productBody;
    private String productUnit;
    /**
     * Bundle key buy_amount.
     */
    private int buyCount;
    private String productId;
    /**
     * Bundle key product_per_price; kept as text, such as "6.00".
     */
    private String perPrice;
    /**
     * Bundle key total_price, also kept as text.
     */
    private String orderAmount;
    private String sign;
    private String signType;
    /**
     * Bundle key app_id.
     */
    private String appid;
    /**
     * Bundle key uid.
     */
    private String userUid;
    /**
     * Bundle key pay_type; 0 when never set.
     */
    private int payType;

    public MzBuyInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public MzBuyInfo setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public MzBuyInfo setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
        return this;
    }

    public MzBuyInfo setProductSubject(String productSubject) {
        this.productSubject = productSubject;
        return this;
    }

    public MzBuyInfo setProductBody(String productBody) {
        this.productBody = productBody;
        return this;
    }

    public MzBuyInfo setProductUnit(String productUnit) {
        this.productUnit = productUnit;
        return this;
    }

    public MzBuyInfo setBuyCount(int buyCount) {
        this.buyCount = buyCount;
        return this;
    }

    public MzBuyInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public MzBuyInfo setPerPrice(String perPrice) {
        this.perPrice = perPrice;
        return this;
    }

    public MzBuyInfo setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
        return this;
    }

    public MzBuyInfo setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public MzBuyInfo setSignType(String signType) {
        this.signType = signType;
        return this;
    }

    public MzBuyInfo setAppid(String appid) {
        this.appid = appid;
        return this;
    }

    public MzBuyInfo setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public MzBuyInfo setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Strings that were never set go in as null values and ints as 0, so each of the fifteen keys
     * is always present.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putLong("create_time", createTime);
        bundle.putString("user_info", cpUserInfo);
        bundle.putString("product_subject", productSubject);
        bundle.putString("product_body", productBody);
        bundle.putString("product_unit", productUnit);
        bundle.putInt("buy_amount", buyCount);
        bundle.putString("product_id", productId);
        bundle.putString("product_per_price", perPrice);
        bundle.putString("total_price", orderAmount);
        bundle.putString("sign", sign);
        bundle.putString("sign_type", signType);
        bundle.putString("app_id", appid);
        bundle.putString("uid", userUid);
        bundle.putInt("pay_type", payType);
        return bundle;
    }

    /**
     * Writes the fields directly without the setters; a missing string key gives null, and a
     * missing int or long key gives 0.
     */
    public static MzBuyInfo fromBundle(Bundle bundle) {
        MzBuyInfo info = new MzBuyInfo();
        info.orderId = bundle.getString("order_id");
        info.createTime = bundle.getLong("create_time");
        info.cpUserInfo = bundle.getString("user_info");
        info.productSubject = bundle.getString("product_subject");
        info.productBody = bundle.getString("product_body");
        info.productUnit = bundle.getString("product_unit");
        info.buyCount = bundle.getInt("buy_amount");
        info.productId = bundle.getString("product_id");
        info.perPrice = bundle.getString("product_per_price");
        info.orderAmount = bundle.getString("total_price");
        info.sign = bundle.getString("sign");
        info.signType = bundle.getString("sign_type");
        info.appid = bundle.getString("app_id");
        info.userUid = bundle.getString("uid");
        info.payType = bundle.getInt("pay_type");
        return info;
    }
}
