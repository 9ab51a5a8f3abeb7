/*
 * Carries the debug and ad-debug flags for initialisation. Both default to false and have setters
 * only.
 */
package com.soldavio.okjoysdk.api.model.request;

/**
 * 初始化参数
 */
public class SoldaVioSdkInitModel {
    private boolean debug;
    private boolean advDebug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setAdvDebug(boolean advDebug) {
        this.advDebug = advDebug;
    }
}
