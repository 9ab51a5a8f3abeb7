/*
 * Callback for fetching an archive; both outcomes share SoldaVioSdkArchivesCallBackModel, which
 * holds address and filePath.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkArchivesCallBackModel;

public interface SoldaVioSdkArchivesGetFileListener {
    void onSuccess(SoldaVioSdkArchivesCallBackModel model);

    void onFailure(SoldaVioSdkArchivesCallBackModel model);
}
