/*
 * Read-only holder for the tips reply; content is kept as one raw string, and turning it into a
 * list is left to whoever consumes it.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 提示语接口返回，content为提示语列表的json字符串
 */
public class SoldaVioTipsInfoResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        /**
         * Stays null until populated, because the class defines no setter and no default value.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
