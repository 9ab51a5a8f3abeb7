/*
 * Callback for logout; success and failure each receive a message-only
 * SoldaVioSdkLogoutCallBackModel.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkLogoutCallBackModel;

public interface SoldaVioSdkLogoutListener {
    void onSuccess(SoldaVioSdkLogoutCallBackModel model);

    void onFailure(SoldaVioSdkLogoutCallBackModel model);
}
