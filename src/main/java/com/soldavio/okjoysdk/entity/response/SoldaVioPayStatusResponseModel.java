/*
 * Order-status response wrapping one status String. Callers compare its text rather than a number
 * and must allow data to be null.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 订单状态接口返回，status为2表示已支付
 */
public class SoldaVioPayStatusResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
