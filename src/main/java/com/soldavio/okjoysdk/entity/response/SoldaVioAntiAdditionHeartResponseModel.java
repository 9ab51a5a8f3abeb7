/*
 * Anti-addiction heartbeat response whose data carries show, offline and clear values, all as
 * Strings. Callers compare their text, and data may be null.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 防沉迷心跳接口返回
 */
public class SoldaVioAntiAdditionHeartResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String show;
        private String offline;
        private String clear;

        public String getShow() {
            return show;
        }

        public String getOffline() {
            return offline;
        }

        public String getClear() {
            return clear;
        }
    }
}
