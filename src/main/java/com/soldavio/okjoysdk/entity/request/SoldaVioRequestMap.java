/*
 * String-to-string HashMap; putParameter is plain put, so a repeated key overwrites, and null keys
 * or values are allowed.
 */
package com.soldavio.okjoysdk.entity.request;

import java.util.HashMap;

/**
 * 请求参数集合
 */
public class SoldaVioRequestMap extends HashMap<String, String> {

    public void putParameter(String key, String value) {
        put(key, value);
    }
}
