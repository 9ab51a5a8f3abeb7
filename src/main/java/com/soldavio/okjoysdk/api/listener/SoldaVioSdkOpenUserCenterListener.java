/*
 * Reports user-center results. A third callback, onClosed, sits beside success and failure, and
 * each callback receives a message-only model.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkOpenUserCenterCallBackModel;

public interface SoldaVioSdkOpenUserCenterListener {
    void onSuccess(SoldaVioSdkOpenUserCenterCallBackModel model);

    void onFailure(SoldaVioSdkOpenUserCenterCallBackModel model);

    void onClosed(SoldaVioSdkOpenUserCenterCallBackModel model);
}
