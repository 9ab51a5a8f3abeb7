/*
 * Result model for game point reporting, carrying only the message given.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkGamePointCallBackModel extends SoldaVioSdkBaseCallBackModel {

    public SoldaVioSdkGamePointCallBackModel(String message) {
        super(message);
    }
}
