/*
 * Base response with an int code and a msg. An unset code reads as 0, the value the class comment
 * treats as success.
 */
package com.soldavio.okjoysdk.entity.base;

/**
 * 接口返回的基础模型，code为0表示成功（存档服务为1），msg为提示信息
 */
public class SoldaVioBaseResponseModel extends SoldaVioBaseModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
