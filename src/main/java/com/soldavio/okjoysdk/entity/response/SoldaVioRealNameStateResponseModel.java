/*
 * Read-only holder for the real-name status reply: the base response supplies the shared outer
 * fields, and the nested data object carries the person's details, exposed through getters only.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 实名状态接口返回，state为0表示已实名
 */
public class SoldaVioRealNameStateResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing response. With
     * no setters, every field stays at its default (null, or 0 for adult) unless it is filled from
     * outside the class.
     */
    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String state;
        private String cname;
        private String idcard;
        private String age;
        private int adult;

        public String getState() {
            return state;
        }

        public String getCname() {
            return cname;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getAge() {
            return age;
        }

        public int getAdult() {
            return adult;
        }
    }
}
