/*
 * Anti-addiction remaining-time response whose data carries show and offline as Strings. Callers
 * interpret their text, and data may be null.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 防沉迷剩余时间接口返回
 */
public class SoldaVioAntiAdditionRemainTimeResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String show;
        private String offline;

        public String getShow() {
            return show;
        }

        public String getOffline() {
            return offline;
        }
    }
}
