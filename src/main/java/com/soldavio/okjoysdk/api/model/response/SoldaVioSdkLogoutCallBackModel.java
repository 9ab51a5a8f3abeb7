/*
 * Result model for logout, carrying only a message.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkLogoutCallBackModel extends SoldaVioSdkBaseCallBackModel {

    public SoldaVioSdkLogoutCallBackModel(String message) {
        super(message);
    }
}
