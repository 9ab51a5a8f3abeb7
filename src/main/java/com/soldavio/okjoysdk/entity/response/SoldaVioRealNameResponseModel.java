/*
 * Real-name response whose data mixes types: state and age are Strings while adult is an int. A
 * missing adult therefore reads as 0 and cannot be told apart from an explicit 0.
 */
package com.soldavio.okjoysdk.entity.response;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 实名认证接口返回，state为1表示认证成功
 */
public class SoldaVioRealNameResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        private String state;
        private String age;
        private int adult;

        public String getState() {
            return state;
        }

        public String getAge() {
            return age;
        }

        public int getAdult() {
            return adult;
        }
    }
}
