/*
 * Read-only holder for the cumulative payment reply; the total arrives as a string, so any
 * arithmetic on it needs parsing by the caller.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 用户累计付费接口返回
 */
public class SoldaVioUserTotalPayResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String totalpay;

        public String getTotalpay() {
            return totalpay;
        }
    }
}
