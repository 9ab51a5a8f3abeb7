/*
 * Plain holder for one pending order, mirroring the columns of order_verify_record one to one.
 * SoldaVioPayManager fills it after an order is placed, and SoldaVioVerifyOrderDBManager writes
 * and reads it. It does no validation, so any field may be null or zero.
 */
package com.soldavio.okjoysdk.pay.model;

/**
 * 待验证订单，对应order_verify_record表
 */
public class SoldaVioVerifyOrderModel {
    private String userId;
    /**
     * Server-side order id taken from the order reply; the database manager uses it as the key for
     * deletes and updates.
     */
    private String sdkOrderId;
    private String gameOrderId;
    private String productId;
    private String productName;
    private float price;
    private String payType;
    /**
     * Written to and read from the duration column. It stays 0 when not set, as on freshly placed
     * orders.
     */
    private int duration;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
