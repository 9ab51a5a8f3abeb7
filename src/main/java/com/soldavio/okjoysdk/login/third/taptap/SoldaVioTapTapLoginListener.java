/*
 * Receives a TapTap login's outcome: the login response model on success, or a code and message.
 */
package com.soldavio.okjoysdk.login.third.taptap;

import com.soldavio.okjoysdk.entity.response.SoldaVioLoginResponseModel;

/**
 * TapTap登录结果回调
 */
public interface SoldaVioTapTapLoginListener {
    void onSuccess(SoldaVioLoginResponseModel model);

    void onFailure(int code, String message);
}
