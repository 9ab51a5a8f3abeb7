/*
 * Reads configuration strings from the `<meta-data>` entries of the running app's manifest. Each
 * public getter maps to one fixed key. The ad ID, platform and game ID getters try a SOLDAVIO_ key
 * first and fall back to an OK_ key. The two pay-weight getters turn the text into an int that
 * defaults to 1. Every lookup goes through getMetadataByName, which drops the first character of
 * each stored value.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 自定义元数据文件管理类
 */
public class SoldaVioMetadataUtil {

    //# okadid
    public static String getOkAdId(Context context) {
        // SOLDAVIO_ADID takes precedence, and OK_ADID is read only when the first key is missing or
        // empty.
        String OKJOYADID = getMetadataByName(context, "SOLDAVIO_ADID");
        // getMetadataByName returns null for a null context, so this fallback also runs then and
        // gives null again; with a valid context and neither key present the result is "".
        if(TextUtils.isEmpty(OKJOYADID)) {
            OKJOYADID = getMetadataByName(context, "OK_ADID");
        }
        return OKJOYADID;
    }

    /**
     * SOLDAVIO_PLATFORM is checked first, with OK_PLATFORM as the fallback when it is empty.
     */
    public static String getOKPlatform(Context context) {
        String OKJOYPLATFORM = getMetadataByName(context, "SOLDAVIO_PLATFORM");
        // A key that is absent from the manifest yields "" rather than null, and that still counts
        // as empty for the fallback check.
        if(TextUtils.isEmpty(OKJOYPLATFORM)) {
            OKJOYPLATFORM = getMetadataByName(context, "OK_PLATFORM");
        }
        return OKJOYPLATFORM;
    }

    //# okgameid
    public static String getOkGameId(Context context) {
        // The fallback key is OK_GAME_ID, which is not shaped like the primary SOLDAVIO_GAMEID.
        String OKJOYGAMEID = getMetadataByName(context, "SOLDAVIO_GAMEID");
        // Only the primary key gets the prefix-stripping lookup first; either key has its first
        // character removed in the same way.
        if(TextUtils.isEmpty(OKJOYGAMEID)) {
            OKJOYGAMEID = getMetadataByName(context, "OK_GAME_ID");
        }
        return OKJOYGAMEID;
    }

    /**
     * This key has no OK_ fallback, so an absent SOLDAVIO_STATE simply yields "".
     */
    public static String getOkState(Context context) {
        return getMetadataByName(context, "SOLDAVIO_STATE");
    }

    //# adsdkname
    public static String getAdSdkName(Context context) {
        return getMetadataByName(context, "OK_ADSDK_NAME");
    }

    //# 广点通 userActionSetID
    public static String getGDTUserActionSetID(Context context) {
        return getMetadataByName(context, "GDT_USER_ACTION_SET_ID");
    }

    //# 广点通 secretkey
    public static String getGDTAppSecretKey(Context context) {
        return getMetadataByName(context, "GDT_APP_SECRET_KEY");
    }

    //# 广点通 加权值
    public static int getGDTPayWeights(Context context) {
        String payWeights = getMetadataByName(context, "GDT_PAY_WEIGHTS");
        // Null or "" gives the default weight 1. Otherwise the stripped text must be a decimal
        // integer: a manifest value "x3" becomes "3" and returns 3. A non-numeric remainder makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        return TextUtils.isEmpty(payWeights) ? 1 : Integer.parseInt(payWeights);
    }

    //# KS AppId
    public static String getKsAppId(Context context) {
        return getMetadataByName(context, "KS_APP_ID");
    }

    //# KS AppName
    public static String getKsAppName(Context context) {
        return getMetadataByName(context, "KS_APP_NAME");
    }

    //# TouTiao AppId
    public static String getTouTiaoAppId(Context context) {
        return getMetadataByName(context, "TOU_TIAO_APP_ID");
    }

    //# UC AppId
    public static String getUCAppId(Context context) {
        return getMetadataByName(context, "UC_AD_APP_ID");
    }

    //# UC AppName
    public static String getUCAppName(Context context) {
        return getMetadataByName(context, "UC_AD_APP_NAME");
    }

    //# baidu action id
    public static String getBaiDuActionSetId(Context context) {
        return getMetadataByName(context, "BAIDU_ACTION_SET_ID");
    }

    //# baidu secret key
    public static String getBaiDuSecretKey(Context context) {
        return getMetadataByName(context, "BAIDU_SECRET_KEY");
    }

    //# baidu pay weights
    public static int getBaiDuPayWeights(Context context) {
        String payWeights = getMetadataByName(context, "BAIDU_PAY_WEIGHTS");
        // Same rule as the GDT weights: absent means 1, and a non-numeric value throws
        // NumberFormatException out of this method.
        return TextUtils.isEmpty(payWeights) ? 1 : Integer.parseInt(payWeights);
    }

    //# xiaomi appId
    public static String getXiaoMiAppId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_XIAOMI_APP_ID");
    }

    //# xiaomi AppKey
    public static String getXiaoMiAppKey(Context context) {
        return getMetadataByName(context, "SOLDAVIO_XIAOMI_APP_KEY");
    }

    //# vivo appId
    public static String getVivoAppId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_VIVO_APP_ID");
    }

    //# vivo adMediaId
    public static String getVivoAdMediaId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_VIVO_AD_MEDIA_ID");
    }

    //# oppo appId
    public static String getOppoAppId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_OPPO_APP_ID");
    }

    //# baidu appId
    public static String getBaiduAppId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_BAIDU_APP_ID");
    }

    //# baidu appKey
    public static String getBaiduAppKey(Context context) {
        return getMetadataByName(context, "SOLDAVIO_BAIDU_APP_KEY");
    }

    //##### 阿里 #####

    /**
     * 获取阿里游戏 ID
     * @param context
     * @return
     */
    public static String getAligamesGameId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_ALIGAMES_GAME_ID");
    }

    /**
     * 获取阿里媒体 ID
     * @param context
     * @return
     */
    public static String getAligamesMediaId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_ALIGAMES_MEDIA_ID");
    }

    //##### 黑鲨 #####
    public static String getHeishaAppId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_HEISHA_APP_ID");
    }

    public static String getHeishaAppKey(Context context) {
        return getMetadataByName(context, "SOLDAVIO_HEISHA_APP_KEY");
    }

    //##### nubia #####
    public static String getNubiaAppId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_NUBIA_APP_ID");
    }

    public static String getNubiaAppKey(Context context) {
        return getMetadataByName(context, "SOLDAVIO_NUBIA_APP_KEY");
    }

    public static String getNubiaAdAppId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_NUBIA_AD_APP_ID");
    }

    //##### huawei #####
    public static String getHuaweiAdTest(Context context) {
        return getMetadataByName(context, "SOLDAVIO_HUAWEI_AD_TEST");
    }

    //##### 4399 #####
    public static String get4399AdAppId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_SSJJ_AD_APP_ID");
    }

    //##### meizu #####
    public static String getMeizuAdAppKey(Context context) {
        return getMetadataByName(context, "SOLDAVIO_MEIZU_AD_APP_KEY");
    }

    //##### YSDK #####
    public static String getYsdkAdAppId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_YSDK_AD_APP_ID");
    }

    //##### Samsung #####
    public static String getSamsungAdPublisherId(Context context) {
        return getMetadataByName(context, "SOLDAVIO_SAMSUNG_AD_PUBLISHER_ID");
    }

    public static String getSamsungAdMediaName(Context context) {
        return getMetadataByName(context, "SOLDAVIO_SAMSUNG_AD_MEDIA_NAME");
    }

    public static String getSamsungAdToken(Context context) {
        return getMetadataByName(context, "SOLDAVIO_SAMSUNG_AD_TOKEN");
    }

    /**
     * 通过元数据名获取对应值（当元数据获取不到时会返回空字符串，上下文或元数据不可用时返回 null）
     *
     * @param context 上下文信息
     * @param name 元数据名
     * @return 元数据值
     */
    private static String getMetadataByName(Context context, String name){
        // Null is kept for an unusable context or name, and "" for a missing key, so callers that
        // only test TextUtils.isEmpty treat both the same.
        if(context == null || TextUtils.isEmpty(name)){
            return null;
        }
        String value = "";
        try {
            PackageManager pm = context.getPackageManager();
            if(pm == null){
                return null;
            }
            // GET_META_DATA is needed for applicationInfo.metaData to be filled in; without the
            // flag the bundle is null and every getter returns null. A NameNotFoundException is
            // caught below.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(applicationInfo == null){
                return null;
            }
            Bundle metaData = applicationInfo.metaData;
            if(metaData == null){
                return null;
            }
            // Bundle.getString returns null both for a missing key and for a value the manifest
            // stored as a non-String type, such as a plain number, and both cases end up as "".
            value = metaData.getString(name);
            // For a present value the first character is removed, so "a123" becomes "123". A value
            // that is exactly "" makes substring(1) throw; the catch then leaves value as "", so
            // the result is still "".
            if (null == value){
                return "";
            }
            //去掉元数据值的首字符前缀
            value = value.substring(1);
        }catch (Exception e) {
            // Any exception is only printed. The method then returns the last value assigned,
            // which is "" if the failure came before getString.
            e.printStackTrace();
        }
        return value;
    }
}
