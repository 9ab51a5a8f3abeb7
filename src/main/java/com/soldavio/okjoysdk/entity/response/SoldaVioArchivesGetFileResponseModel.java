/*
 * Get-archive response wrapping a single address string in data. Either data or address may be
 * null, so readers check both before use.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 获取存档接口返回，code为1表示成功
 */
public class SoldaVioArchivesGetFileResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
