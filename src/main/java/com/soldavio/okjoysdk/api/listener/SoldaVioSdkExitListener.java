/*
 * Reports the exit prompt's two outcomes, exit or continue, each with a message-only model.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkExitCallBackModel;

public interface SoldaVioSdkExitListener {
    void onExitGame(SoldaVioSdkExitCallBackModel model);

    void onContinueGame(SoldaVioSdkExitCallBackModel model);
}
