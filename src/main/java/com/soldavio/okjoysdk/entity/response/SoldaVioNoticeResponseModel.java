/*
 * Notice response whose data gives a hasnotice flag and the notice content, both Strings. Callers
 * compare the flag's text themselves, and data may be null.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 公告接口返回
 */
public class SoldaVioNoticeResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String hasnotice;
        private String content;

        public String getHasnotice() {
            return hasnotice;
        }

        public String getContent() {
            return content;
        }
    }
}
