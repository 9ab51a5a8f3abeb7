/*
 * Result model for the user center, carrying only the message given.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkOpenUserCenterCallBackModel extends SoldaVioSdkBaseCallBackModel {

    public SoldaVioSdkOpenUserCenterCallBackModel(String message) {
        super(message);
    }
}
