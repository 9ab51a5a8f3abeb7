/*
 * Common login response whose data holds rid, username, token, time, vsign, phone, age and isnew,
 * all Strings with getters only. rid, username, vsign and time line up with the four values that
 * SoldaVioSdkLoginCallBackModel's success constructor takes.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 各登录接口返回的用户数据
 */
public class SoldaVioLoginResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String rid;
        private String username;
        private String token;
        private String time;
        private String vsign;
        private String phone;
        /**
         * Text, not a number, so any comparison needs parsing and must handle null or empty
         * values.
         */
        private String age;
        private String isnew;

        public String getRid() {
            return rid;
        }

        public String getUsername() {
            return username;
        }

        public String getToken() {
            return token;
        }

        public String getTime() {
            return time;
        }

        public String getVsign() {
            return vsign;
        }

        public String getPhone() {
            return phone;
        }

        public String getAge() {
            return age;
        }

        public String getIsnew() {
            return isnew;
        }
    }
}
