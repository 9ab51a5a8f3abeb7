/*
 * TapTap login failure reasons; the manager reports each constant's ordinal as the numeric code.
 */
package com.soldavio.okjoysdk.login.third.taptap;

public enum SoldaVioTapTapLoginErrorCode {
    ERROR_UNKNOWN,
    ERROR_NO_APPID,
    ERROR_NO_APPSECRET,
    ERROR_FAILURE,
    ERROR_CANCEL
}
