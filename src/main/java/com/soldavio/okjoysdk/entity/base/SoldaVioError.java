/*
 * Error holder whose message is fixed at construction and may be null.
 */
package com.soldavio.okjoysdk.entity.base;

/**
 * 内部回调的错误信息
 */
public class SoldaVioError {
    private String message;

    public SoldaVioError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
