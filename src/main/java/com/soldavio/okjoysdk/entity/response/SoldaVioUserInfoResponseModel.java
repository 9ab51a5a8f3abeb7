/*
 * Read-only holder for the user info reply, whose data part carries only the phone number as a
 * string, with getters and no setters.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 用户信息接口返回
 */
public class SoldaVioUserInfoResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
