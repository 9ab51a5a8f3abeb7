/*
 * Response for the anti-cheat login check, wrapping a single verify string in data. Both data and
 * verify may be null when unassigned.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 防外挂登录验证接口返回
 */
public class SoldaVioOnlineVerifyResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String verify;

        public String getVerify() {
            return verify;
        }
    }
}
