/*
 * Callback for login; success usually carries user fields, while failure carries a message.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkLoginCallBackModel;

public interface SoldaVioSdkLoginListener {
    void onSuccess(SoldaVioSdkLoginCallBackModel model);

    void onFailure(SoldaVioSdkLoginCallBackModel model);
}
