/*
 * Base for archive requests. Subclasses supply the URL and override buildRequestParams, and
 * getRequestParamsMap returns those params with a sign entry added. Signing rebuilds the params on
 * every call, sorts the keys, and hashes only the file entry.
 */
package com.soldavio.okjoysdk.archives;

import com.soldavio.okjoysdk.config.SoldaVioKeyConstant;
import com.soldavio.okjoysdk.entity.request.SoldaVioRequestMap;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMessageDigestUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * @descriptions : 存档接口请求数据基类
 */
public abstract class SoldaVioArchivesRequestData {
    public abstract String getRequestUrl();

    public SoldaVioRequestMap buildRequestParams(){
        return new SoldaVioRequestMap();
    }

    public HashMap<String, String> getRequestParamsMap() {
        return signRequestParams();
    }

    private SoldaVioRequestMap signRequestParams() {
        SoldaVioRequestMap params = buildRequestParams();
        ArrayList<String> paramsKey = new ArrayList<>(params.keySet());
        Collections.sort(paramsKey);

        boolean isFirst = true;
        String stringA = "";
        for (String key : paramsKey) {
            String value = params.get(key);
            // 只有file参数参与签名
            if (!"file".equals(key)) {
                continue;
            }
            if (isFirst) {
                isFirst = false;
                stringA = stringA + key + "=" + value;
            } else {
                stringA = stringA + "&" + key + "=" + value;
            }
        }
        String md5Key = "ARCHIVES_SIGN_KEY_PLACEHOLDER";
        String stringSignTemp = stringA + md5Key;
        String sign = SoldaVioMessageDigestUtil.md5LowerCase32(stringSignTemp);
        // The sign is added only after hashing, so its own value never feeds into the signature.
        params.putParameter(SoldaVioKeyConstant.JOY_KEY_SIGN, sign);
        return params;
    }

    public String getRequestMethod(){
        return "POST";
    }
}
