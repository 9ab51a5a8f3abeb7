/*
 * Callback for submitting role data; both outcomes deliver a message-only
 * SoldaVioSdkSubmitRoleCallBackModel.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkSubmitRoleCallBackModel;

public interface SoldaVioSdkSubmitRoleListener {
    void onSuccess(SoldaVioSdkSubmitRoleCallBackModel model);

    void onFailure(SoldaVioSdkSubmitRoleCallBackModel model);
}
