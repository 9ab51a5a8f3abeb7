/*
 * Customer-service response whose data.info arrives as raw text. The caller must parse the JSON
 * object it contains, and either level may be null.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 客服信息接口返回，info为json对象字符串
 */
public class SoldaVioCustomServiceInfoResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
