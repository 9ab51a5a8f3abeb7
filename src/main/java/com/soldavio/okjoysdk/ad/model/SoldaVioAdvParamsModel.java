/*
 * Holds the ad parameters sent by the SDK backend: type, app id, app key and the placement list.
 * They are set through setters, and no method here reads them back.
 */
package com.soldavio.okjoysdk.ad.model;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseModel;

import java.util.List;

/**
 * SDK后台下发的广告参数
 */
public class SoldaVioAdvParamsModel extends SoldaVioBaseModel {

    private String type; // 广告类型
    private String appId;
    private String appKey;
    private List<SoldaVioAdPlacementModel> advPlacementModelList; // 所有广告位

    public void setType(String type) {
        this.type = type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Stores the list reference as passed; null or empty lists are accepted unchanged.
     */
    public void setAdvPlacementModelList(List<SoldaVioAdPlacementModel> advPlacementModelList) {
        this.advPlacementModelList = advPlacementModelList;
    }
}
