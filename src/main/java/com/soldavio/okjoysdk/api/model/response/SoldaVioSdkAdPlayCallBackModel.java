/*
 * Carries the outcome of an ad play to SDK callbacks: the ad kind from the nested enum, the
 * placement ID and a disconnected flag, on top of the base message. Values are fixed by the
 * constructor and only read afterwards, since there are no setters.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkAdPlayCallBackModel extends SoldaVioSdkBaseCallBackModel {
    private SoldaVioAdType adType;
    private String placementID;
    /**
     * Stays false unless the four-argument constructor passes true.
     */
    private boolean disconnected = false;

    public SoldaVioSdkAdPlayCallBackModel(SoldaVioAdType adType, String placementID, String message) {
        super(message);
        this.adType = adType;
        this.placementID = placementID;
    }

    public SoldaVioSdkAdPlayCallBackModel(SoldaVioAdType adType, String placementID, String message, boolean disconnected) {
        super(message);
        this.adType = adType;
        this.placementID = placementID;
        this.disconnected = disconnected;
    }

    /**
     * Message-only form: adType and placementID stay null and disconnected stays false, so readers
     * must null-check them.
     */
    public SoldaVioSdkAdPlayCallBackModel(String message) {
        super(message);
    }

    public SoldaVioAdType getAdType() {
        return adType;
    }

    public String getPlacementID() {
        return placementID;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    /**
     * 广告类型
     */
    public enum SoldaVioAdType {
        REWARD_AD, // 激励广告
        INTERSTITIAL_AD, // 插屏广告
        BANNER_AD, // 横幅广告
    }
}
