/*
 * Ad parameters response whose data holds type, app id, app key, and the placement list as one
 * JSON string. Callers must parse that list themselves, because nothing here converts it into
 * SoldaVioAdPlacementModel objects.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 广告参数接口返回，list为广告位列表的json字符串
 */
public class SoldaVioAdvParamsResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String list;
        private String type;
        private String appId;
        private String appKey;

        public String getList() {
            return list;
        }

        public String getType() {
            return type;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }
    }
}
