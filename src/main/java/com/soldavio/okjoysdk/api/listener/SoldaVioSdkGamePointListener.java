/*
 * Callback for game point reporting; success and failure each receive a message-only
 * SoldaVioSdkGamePointCallBackModel.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkGamePointCallBackModel;

public interface SoldaVioSdkGamePointListener {
    void onSuccess(SoldaVioSdkGamePointCallBackModel model);

    void onFailure(SoldaVioSdkGamePointCallBackModel model);
}
