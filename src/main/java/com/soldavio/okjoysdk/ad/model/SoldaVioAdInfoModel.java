/*
 * Holds one ad event: its ad type, placement ID, error message and a disconnected flag, set only
 * through the constructors and read through getters.
 */
package com.soldavio.okjoysdk.ad.model;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseModel;

/**
 * OkJoy广告信息模型
 *
 */
public class SoldaVioAdInfoModel extends SoldaVioBaseModel {

    private AdType adType; // 广告类型
    private String placementID; // 广告位ID
    private String errorMsg; // 错误信息
    /**
     * Defaults to false, so the three-argument constructor always reports not disconnected; only
     * the four-argument one can set it.
     */
    private boolean disconnected = false;

    public SoldaVioAdInfoModel(AdType adType, String placementID, String errorMsg) {
        this.adType = adType;
        this.placementID = placementID;
        this.errorMsg = errorMsg;
    }

    public SoldaVioAdInfoModel(AdType adType, String placementID, String errorMsg, boolean disconnected) {
        this.adType = adType;
        this.placementID = placementID;
        this.errorMsg = errorMsg;
        this.disconnected = disconnected;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getPlacementID() {
        return placementID;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public enum AdType {
        REWARD_AD, // 激励广告
        INTERSTITIAL_AD, // 插屏广告
        BANNER_AD // 横幅广告
    }

}
