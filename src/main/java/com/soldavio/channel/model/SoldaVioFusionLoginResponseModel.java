/*
 * Models the fusion server's login response: the inherited code and msg plus a nested data object
 * with rid, username, vsign and time, all read-only through getters.
 */
package com.soldavio.channel.model;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 融合服登录接口返回
 */
public class SoldaVioFusionLoginResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    /**
     * Inner non-static class, so each instance belongs to an enclosing response object. data stays
     * null until it is assigned.
     */
    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String rid;
        private String username;
        private String vsign;
        private String time;

        public String getRid() {
            return rid;
        }

        public String getUsername() {
            return username;
        }

        public String getVsign() {
            return vsign;
        }

        public String getTime() {
            return time;
        }
    }
}
