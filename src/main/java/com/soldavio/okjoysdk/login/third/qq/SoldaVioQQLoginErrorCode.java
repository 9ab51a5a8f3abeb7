/*
 * QQ login failure reasons; each constant's position is its numeric code.
 */
package com.soldavio.okjoysdk.login.third.qq;

public enum SoldaVioQQLoginErrorCode {
    ERROR_UNKNOWN,
    ERROR_NO_APPID,
    ERROR_UNINSTALL,
    ERROR_RETURN_NULL,
    ERROR_FAILURE,
    ERROR_CANCEL,
    ERROR_WARNING,
    ERROR_OPENID_NULL   //返回得到的 openid 字段为空

}
