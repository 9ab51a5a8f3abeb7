/*
 * Callback for real-name verification; success and failure both receive a
 * SoldaVioSdkRealNameCallBackModel.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkRealNameCallBackModel;

public interface SoldaVioSdkRealNameListener {
    void onSuccess(SoldaVioSdkRealNameCallBackModel model);

    void onFailure(SoldaVioSdkRealNameCallBackModel model);
}
