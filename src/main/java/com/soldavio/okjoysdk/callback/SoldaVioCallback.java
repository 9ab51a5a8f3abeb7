/*
 * Internal generic callback: success yields a typed model, and failure yields a SoldaVioError.
 */
package com.soldavio.okjoysdk.callback;

import com.soldavio.okjoysdk.entity.base.SoldaVioError;

/**
 * SDK内部回调
 */
public interface SoldaVioCallback<T> {
    void onSuccess(T model);

    void onFailure(SoldaVioError e);
}
