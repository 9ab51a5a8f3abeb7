/*
 * Reports a real-name check: whether the user is verified, whether adult, and the age, all fixed
 * at construction.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkRealNameCallBackModel extends SoldaVioSdkBaseCallBackModel {
    protected boolean isReal;
    protected boolean isAdult;
    protected int age;

    public SoldaVioSdkRealNameCallBackModel(boolean isReal, boolean isAdult, int age) {
        // No message is carried, so getMessage on this model always returns null.
        super(null);
        this.isReal = isReal;
        this.isAdult = isAdult;
        this.age = age;
    }

    public boolean isReal() {
        return isReal;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public int getAge() {
        return age;
    }
}
