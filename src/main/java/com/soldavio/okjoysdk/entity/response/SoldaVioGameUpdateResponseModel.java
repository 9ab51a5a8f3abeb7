/*
 * Update-check response whose data carries the force-update flag as a String, plus content text
 * and a url. Callers compare the flag's text, because nothing here turns it into a boolean.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 强制更新接口返回
 */
public class SoldaVioGameUpdateResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String isforceupdate;
        private String content;
        private String url;

        public String getIsforceupdate() {
            return isforceupdate;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
