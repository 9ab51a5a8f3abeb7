/*
 * Archive result: a message, plus an address set only by the two-argument constructor, plus a
 * filePath that stays null until setFilePath is called.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkArchivesCallBackModel extends SoldaVioSdkBaseCallBackModel {
    protected String address;
    protected String filePath;

    public SoldaVioSdkArchivesCallBackModel(String message) {
        super(message);
    }

    public SoldaVioSdkArchivesCallBackModel(String message, String address) {
        super(message);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
