/*
 * Callback for payment; both outcomes receive a model holding order id, product id and message.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkPayCallBackModel;

public interface SoldaVioSdkPayListener {
    void onSuccess(SoldaVioSdkPayCallBackModel model);

    void onFailure(SoldaVioSdkPayCallBackModel model);
}
