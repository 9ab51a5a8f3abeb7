/*
 * Holds the message string shared by every SDK callback model, and subclasses may pass null.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkBaseCallBackModel {
    protected String message;

    public SoldaVioSdkBaseCallBackModel(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
