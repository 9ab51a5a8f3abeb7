/*
 * WeChat login failure reasons; each constant's declaration position gives its ordinal.
 */
package com.soldavio.okjoysdk.login.third.wx;

public enum SoldaVioWXLoginErrorCode {
    ERROR_UNKNOWN,
    ERROR_NO_APPID,
    ERROR_UNINSTALL,
    ERROR_SYS_BUSY,
    ERROR_CANCEL,
    ERROR_SEND_FAILURE,
    ERROR_REFUSE,
    ERROR_UNSUPPORT,
    ERROR_GET_ACCESS_TOKEN_FAILURE,
}
