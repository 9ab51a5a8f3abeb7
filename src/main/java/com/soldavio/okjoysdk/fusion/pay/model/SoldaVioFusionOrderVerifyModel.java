/*
 * Mutable bean for one fusion-channel order awaiting verification. Every field has a plain getter
 * and setter with no checks, so strings stay null and numbers stay 0 until set.
 */
package com.soldavio.okjoysdk.fusion.pay.model;

/**
 * 融合渠道待验证订单，对应fusion_order_verify_record表
 */
public class SoldaVioFusionOrderVerifyModel {
    private String platform;
    private String userId;
    private String sdkOrderId;
    private String gameOrderId;
    private String productId;
    private String productName;
    /**
     * A float cannot hold many decimal prices exactly; 0.1f, for example, is stored as an
     * approximation.
     */
    private float price;
    /**
     * This is a plain int that starts at 0. Its unit is not defined here.
     */
    private int verifyTime;
    /**
     * This is a plain int that starts at 0. Nothing here updates it automatically; only the setter
     * changes it.
     */
    private int failedRetryTime;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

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

    public int getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(int verifyTime) {
        this.verifyTime = verifyTime;
    }

    public int getFailedRetryTime() {
        return failedRetryTime;
    }

    public void setFailedRetryTime(int failedRetryTime) {
        this.failedRetryTime = failedRetryTime;
    }
}
