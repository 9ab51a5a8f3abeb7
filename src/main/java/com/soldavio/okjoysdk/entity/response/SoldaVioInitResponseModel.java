/*
 * Init response whose data carries the init status and its message, the launch image address and
 * the anti-addiction switch, all as Strings. Callers compare text, for example an initstatus of
 * "0", rather than numbers.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 初始化接口返回，initstatus为0表示初始化关闭
 */
public class SoldaVioInitResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String initstatus;
        private String initstatusmsg;
        private String sdkindeximage;
        /**
         * Kept as text; any conversion to a boolean is left to whoever reads it.
         */
        private String isantiaddiction;

        public String getInitstatus() {
            return initstatus;
        }

        public String getInitstatusmsg() {
            return initstatusmsg;
        }

        public String getSdkindeximage() {
            return sdkindeximage;
        }

        public String getIsantiaddiction() {
            return isantiaddiction;
        }
    }
}
