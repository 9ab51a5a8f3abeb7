/*
 * Typed result callback: decoded data on success, or a code and message.
 */
package com.soldavio.okjoysdk.network.util;

/**
 * 接口请求回调，服务端返回非0的code与网络错误都走onFail
 */
public interface SoldaVioInterfaceListener<T> {
    void onSuccess(T data);

    void onFail(int code, String message);
}
