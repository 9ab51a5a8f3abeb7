/*
 * Result model for role submission, carrying only the message given.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkSubmitRoleCallBackModel extends SoldaVioSdkBaseCallBackModel {

    public SoldaVioSdkSubmitRoleCallBackModel(String message) {
        super(message);
    }
}
