/*
 * Response for the activation-code check. data.activation is a String, so callers compare text
 * such as "1", not a number, and data may be null.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 是否需要激活码接口返回，activation为1表示需要
 */
public class SoldaVioActivationResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String activation;

        public String getActivation() {
            return activation;
        }
    }
}
