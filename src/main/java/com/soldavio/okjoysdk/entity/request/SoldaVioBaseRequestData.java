/*
 * Base for network requests: subclasses supply a URL, and this class gathers device, app and
 * channel fields into a parameter map, signs it and serialises it into a form body.
 * getRequestParams is the entry point: it calls signRequestParams, which calls buildRequestParams,
 * then turns the signed map into JSON. That JSON is Base64 and URL-encoded and returned as a
 * single data field. Every call rebuilds the map from scratch, so values such as the timestamp are
 * read again each time.
 */
package com.soldavio.okjoysdk.entity.request;

import android.content.Context;
import android.util.Base64;

import com.soldavio.okjoysdk.utils.emulator.SoldaVioEmulatorCheckUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDeviceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMessageDigestUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioOaidUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public abstract class SoldaVioBaseRequestData {
    protected Context mContext;

    public SoldaVioBaseRequestData(Context context) {
        mContext = context;
    }

    protected String getDeviceId() {
        return SoldaVioDeviceUtil.getDeviceId(mContext);
    }

    protected String getPlatform() {
        return SoldaVioMetadataUtil.getOKPlatform(mContext);
    }

    protected String getGameId() {
        return SoldaVioMetadataUtil.getOkGameId(mContext);
    }

    protected String getAdId() {
        return SoldaVioMetadataUtil.getOkAdId(mContext);
    }

    protected String getOs() {
        return "android";
    }

    protected String getOsVersion() {
        return SoldaVioDeviceUtil.getOsVersion();
    }

    protected String getAppVersion() {
        return SoldaVioDeviceUtil.getAppVersionCode(mContext);
    }

    protected String getSDKVersion() {
        return "1.6";
    }

    protected String getBrand() {
        return SoldaVioDeviceUtil.getBrand();
    }

    protected String getLanguage() {
        return SoldaVioDeviceUtil.getLanguage();
    }

    protected String getTimestampStr() {
        return SoldaVioDeviceUtil.getTimestampStr();
    }

    protected String getImei() {
        return SoldaVioDeviceUtil.getImei(mContext);
    }

    protected String getOperator() {
        return SoldaVioDeviceUtil.getOperator(mContext);
    }

    protected String getMacAddress() {
        return SoldaVioDeviceUtil.getMacAddress(mContext);
    }

    protected String getPackageName() {
        return SoldaVioDeviceUtil.getPackageName(mContext);
    }

    protected String getPackageSize() {
        return SoldaVioDeviceUtil.getPackageSize(mContext);
    }

    protected String getAndroidId() {
        return SoldaVioDeviceUtil.getAndroidId(mContext);
    }

    protected String getOaid() {
        return SoldaVioOaidUtil.getOaid(mContext);
    }

    protected String getAppFirstInstallTime() {
        return SoldaVioDeviceUtil.getAppFirstInstallTime(mContext);
    }

    protected String getInstalledAppList() {
        return SoldaVioDeviceUtil.getInstalledAppList(mContext);
    }

    /**
     * Converts the emulator check result to its string form for the parameter map.
     */
    private String isEmulator() {
        return "" + SoldaVioEmulatorCheckUtil.getSingleInstance().isEmulator(mContext);
    }

    //构建请求的参数，暂时不包括data加密签名
    protected SoldaVioRequestMap buildRequestParams() {
        SoldaVioRequestMap requestParamMap = new SoldaVioRequestMap();

        //向应用汇报崩溃日志时，华为平台不传机器唯一识别码
        boolean isHuaweiPlatform = getPlatform().equalsIgnoreCase("huawei");
        String crashReportUrl = "https://sdk.example/common/?ct=system&ac=crash";

        // The Android ID, device ID, IMEI and MAC are left out only when the platform is "huawei"
        // and this request's URL equals the crash-report URL, both compared ignoring case. Any
        // other platform or URL includes them.
        if (!(isHuaweiPlatform && getRequestUrl().equalsIgnoreCase(crashReportUrl))) {
            requestParamMap.putParameter("androidid", getAndroidId());
            requestParamMap.putParameter("deviceid", getDeviceId());
            requestParamMap.putParameter("imei", getImei());
            requestParamMap.putParameter("mac", getMacAddress());
        }

        requestParamMap.putParameter("gameid", getGameId());
        requestParamMap.putParameter("platform", getPlatform());
        requestParamMap.putParameter("adid", getAdId());
        requestParamMap.putParameter("os", getOs());
        requestParamMap.putParameter("osversion", getOsVersion());
        requestParamMap.putParameter("appversion", getAppVersion());
        requestParamMap.putParameter("sdkversion", getSDKVersion());
        requestParamMap.putParameter("brand", getBrand());
        requestParamMap.putParameter("lang", getLanguage());
        requestParamMap.putParameter("time", getTimestampStr());
        requestParamMap.putParameter("operators", getOperator());
        requestParamMap.putParameter("packagename", getPackageName());
        requestParamMap.putParameter("packagesize", getPackageSize());
        requestParamMap.putParameter("oaid", getOaid());
        requestParamMap.putParameter("firstinstalltime", getAppFirstInstallTime());
        requestParamMap.putParameter("isemulator", isEmulator());
        requestParamMap.putParameter("applist", getInstalledAppList());
        // This fixed value is part of every map, so it also takes part in the signature.
        requestParamMap.putParameter("body", "soldavio");

        return requestParamMap;
    }

    /**
     * The signed JSON string is UTF-8 encoded, then Base64 encoded without line breaks. It is then
     * URL-encoded so that plus, slash and equals characters survive as form data, and returned
     * after "data=". If UTF-8 encoding threw, the payload would stay empty and only "data=" is
     * returned.
     */
    public String getRequestParams() {
        SoldaVioRequestMap requestMap = signRequestParams();
        JSONObject jsonObject = new JSONObject(requestMap);
        String jsonParamsStr = jsonObject.toString();
        SoldaVioLogUtil.d("请求参数列表：" + jsonParamsStr);
        String base64UrlencodeParamsStr = "";
        try {
            byte[] jsonParamsStrBytes = jsonParamsStr.getBytes("utf-8");
            String base64JsonParamsStr = Base64.encodeToString(jsonParamsStrBytes, Base64.NO_WRAP);
            base64UrlencodeParamsStr = URLEncoder.encode(base64JsonParamsStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("data=");
        sb.append(base64UrlencodeParamsStr);
        return sb.toString();
    }

    /**
     * Returns a freshly built unsigned map, without the sign key and with any password values
     * still raw.
     */
    public SoldaVioRequestMap getBaseRequestMap() {
        return buildRequestParams();
    }

    /**
     * Signs by walking the keys in ascending string order, concatenating their values, appending a
     * fixed key string and taking a lower-case 32-character MD5. For example, keys adid, body and
     * brand contribute their values in that order, with body always adding "soldavio". Because
     * buildRequestParams is protected, keys a subclass adds are signed too.
     */
    private SoldaVioRequestMap signRequestParams() {

        SoldaVioRequestMap requestParamMap = buildRequestParams();

        ArrayList<String> paramsKeyList = new ArrayList<>(requestParamMap.keySet());
        // Sorting makes the signature independent of map insertion order. String sorting uses
        // code-unit order, so an upper-case key would come before any lower-case one.
        Collections.sort(paramsKeyList);
        String paramSignStrForMD5 = "";
        for (String keyStr : paramsKeyList) {
            String valueStr = requestParamMap.get(keyStr);

            // 密码字段在两份原值之间加盐后取md5
            boolean isPasswordKey = "password".equals(keyStr) || "repassword".equals(keyStr);
            // The base map has no password keys, so these appear only if a subclass adds them.
            // Their value is replaced by the MD5 of value, fixed string, value, and that hash is
            // both what gets signed and what gets sent.
            if(isPasswordKey) {
                String md5Temp = valueStr + "PASSWORD_SALT_PLACEHOLDER" + valueStr;
                valueStr = SoldaVioMessageDigestUtil.md5LowerCase32(md5Temp);
                // Overwriting an entry inside the loop is allowed because the loop walks the
                // copied key list, not the map's own key set.
                requestParamMap.putParameter(keyStr, valueStr);
            }

            paramSignStrForMD5 += valueStr;
        }
        // A fixed key string is appended after all values, so the sign can only be recomputed with
        // the same string.
        paramSignStrForMD5 += "SIGN_KEY_PLACEHOLDER";

        String finalSign = SoldaVioMessageDigestUtil.md5LowerCase32(paramSignStrForMD5);

        // The sign key is added after hashing, so it is never part of its own input.
        requestParamMap.putParameter("sign", finalSign);

        return requestParamMap;
    }

    /**
     * buildRequestParams also calls this for the crash-report check, so it must return a non-null
     * value before the map is built.
     */
    public abstract String getRequestUrl();

    public String getRequestMethod() {
        return "POST";
    }
}
