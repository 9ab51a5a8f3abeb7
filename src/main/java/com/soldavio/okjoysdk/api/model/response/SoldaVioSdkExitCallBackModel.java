/*
 * Result model for the exit prompt, carrying only a message.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkExitCallBackModel extends SoldaVioSdkBaseCallBackModel {

    public SoldaVioSdkExitCallBackModel(String message) {
        super(message);
    }
}
