/*
 * Callback for ad initialisation; both outcomes deliver a message-only
 * SoldaVioSdkAdInitCallBackModel.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdInitCallBackModel;

public interface SoldaVioSdkAdInitListener {
    void onSuccess(SoldaVioSdkAdInitCallBackModel model);

    void onFailure(SoldaVioSdkAdInitCallBackModel model);
}
