/*
 * Result model for initialisation, carrying only a message.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkInitCallBackModel extends SoldaVioSdkBaseCallBackModel {

    public SoldaVioSdkInitCallBackModel(String message) {
        super(message);
    }
}
