/*
 * Callback for SDK initialisation; both outcomes deliver a message-only
 * SoldaVioSdkInitCallBackModel.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkInitCallBackModel;

public interface SoldaVioSdkInitListener {
    void onSuccess(SoldaVioSdkInitCallBackModel model);

    void onFailure(SoldaVioSdkInitCallBackModel model);
}
