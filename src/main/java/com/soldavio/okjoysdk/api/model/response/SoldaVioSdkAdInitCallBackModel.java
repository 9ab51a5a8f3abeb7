/*
 * Result model for ad initialisation, carrying only the message passed to the base constructor.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkAdInitCallBackModel extends SoldaVioSdkBaseCallBackModel {

    public SoldaVioSdkAdInitCallBackModel(String message) {
        super(message);
    }
}
