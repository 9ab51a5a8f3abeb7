/*
 * Login result with two shapes. A failure is built from a message alone, which leaves the user
 * fields null. A success is built from user id, name, vsign and time, and has a null message.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkLoginCallBackModel extends SoldaVioSdkBaseCallBackModel {
    protected String userId;
    protected String userName;
    protected String vsign;
    protected String time;

    public SoldaVioSdkLoginCallBackModel(String message) {
        super(message);
    }

    public SoldaVioSdkLoginCallBackModel(String userId, String userName, String vsign, String time) {
        // Passes null, so a successful result carries no message.
        super(null);
        this.userId = userId;
        this.userName = userName;
        this.vsign = vsign;
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVsign() {
        return vsign;
    }

    public String getTime() {
        return time;
    }
}
