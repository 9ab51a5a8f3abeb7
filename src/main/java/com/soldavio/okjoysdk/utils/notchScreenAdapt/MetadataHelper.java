/*
 * Reads configuration values that the host app declares as meta-data in its manifest. Most getters
 * pass a fixed key to getMetadataByName, which returns the stored string minus its first
 * character; the boolean switches then treat a stripped value of exactly "1" as on. The
 * notch-screen checks instead use getApplicationMetadataByName, which returns the raw typed value
 * or a caller's default. The Huawei check also consults the current Activity's own meta-data.
 * Nothing is cached, so each call queries PackageManager again.
 */
package com.soldavio.okjoysdk.utils.notchScreenAdapt;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class MetadataHelper {

    /**
     * Like every string getter here, this returns null for a null context, an empty string when
     * the key is absent, and otherwise the manifest value without its first character.
     */
    public static String getOkAdId(Context context) {
        return getMetadataByName(context, "OK_ADID");
    }

    public static String getOKPlatform(Context context) {
        return getMetadataByName(context, "OK_PLATFORM");
    }

    //gameid
    public static String getOkGameId(Context context) {
        return getMetadataByName(context, "OK_GAME_ID");
    }

    //广告sdk名称
    public static String getOkAdSdkName(Context context) {
        return getMetadataByName(context, "OK_ADSDK_NAME");
    }

    // GDT 支付权重，未配置时为 1
    public static int getGdtPayWeights(Context context) {
        // A null context makes getMetadataByName return null, which isEmpty treats like a missing
        // key, so both cases give the default weight of 1.
        String weights = getMetadataByName(context, "GDT_PAY_WEIGHTS");
        if (!TextUtils.isEmpty(weights)) {
            // A stripped value that is not a decimal integer makes parseInt throw
            // NumberFormatException, which is not caught here.
            return Integer.parseInt(weights);
        }else{
            return 1;
        }
    }

    /**
     * 获取是否显示客服小窗口的标记
     * */
    public static String getOkShowCustomerService(Context context) {
        return getMetadataByName(context, "OK_IS_SHOW_CS");
    }

    /**
     * 获取是否显示红包小窗口的标记
     * */
    public static String getOkShowRb(Context context) {
        return getMetadataByName(context, "OK_IS_SHOW_RB");
    }

    /**
     * 获取 hid
     * */
    public static String getOkHid(Context context) {
        return getMetadataByName(context, "OK_HID");
    }

    /**
     * 获取是否接入 Mob 的统计 SDK
     * */
    public static String isMobAnalySdkEnable(Context context) {
        return getMetadataByName(context, "OK_IS_MOB_ENABLE");
    }

    /**
     * 获取 QGSK 的应用ID
     * */
    public static String getOkQgskAppId(Context context) {
        return getMetadataByName(context, "OK_QGSK_APP_ID");
    }

    /**
     * 获取 GDT User Action Set 的ID
     * */
    public static String getGDTUserActionSetID(Context context) {
        return getMetadataByName(context, "GDT_USER_ACTION_SET_ID");
    }

    /**
     * 获取 GDT 应用的密钥KEY
     * */
    public static String getGDTAppSecretKey(Context context) {
        return getMetadataByName(context, "GDT_APP_SECRET_KEY");
    }

    /**
     * 获取 UC 广告投放 的AppId
     * */
    public static String getUCADAppId(Context context) {
        return getMetadataByName(context, "UC_AD_APP_ID");
    }

    /**
     * 获取 OK Joy 在 UC 广告投放 的 AppName
     * */
    public static String getUCADAppName(Context context) {
        return getMetadataByName(context, "UC_AD_APP_NAME");
    }

    /**
     * 获取 KS 广告投放 的 AppId
     * */
    public static String getKsAppId(Context context) {
        return getMetadataByName(context, "KS_APP_ID");
    }

    /**
     * 获取 KS 广告投放 的AppName
     * */
    public static String getKsAppName(Context context) {
        return getMetadataByName(context, "KS_APP_NAME");
    }

    /**
     * 获取 OPPO 的 AppSecret
     * */
    public static String getOppoAppsecret(Context context) {
        return getMetadataByName(context, "OPPO_APP_SECRET");
    }

    public static String getH5GameUrl(Context context) {
        return getMetadataByName(context, "H5_GAME_URL");
    }


    //获取头条广告的appId
    public static String getTouTiaoAppId(Context context) {
        return getMetadataByName(context, "TOU_TIAO_APP_ID");
    }

    public static String getShanYanAppId(Context context) {
        return getMetadataByName(context, "SHAN_YAN_APP_ID");
    }

    public static String getShanYanAppKey(Context context) {
        return getMetadataByName(context, "SHAN_YAN_APP_KEY");
    }

    public static boolean isShanYanEnable(Context context) {
        String shanYanEnable = getMetadataByName(context, "SHAN_YAN_ENABLE");
        // Only an exact "1" after stripping counts. A manifest value of "x1" enables the feature,
        // while "1" alone strips to an empty string and does not.
        if (!TextUtils.isEmpty(shanYanEnable) && shanYanEnable.equals("1")) {
            return true;
        }
        return false;
    }

    //获取vivo的appID
    public static String getVivoAppId(Context context){
        return getMetadataByName(context, "SOLDAVIO_VIVO_APP_ID");
    }

    public static String getVivoCpId(Context context) {
        return getMetadataByName(context, "VIVO_CP_ID");
    }

    public static String getVIvoAppKey(Context context) {
        return getMetadataByName(context, "VIVO_APP_KEY");
    }

    //获取Bili商户id
    public static String getBiliMerchantId(Context context) {
        return getMetadataByName(context, "BILI_MERCHANT_ID");
    }
    //获取bili服务的id
    public static String getBiliServerId(Context context) {
        return getMetadataByName(context, "BILI_SERVER_ID");
    }
    //获取Bili的appId
    public static String getBiliAppId(Context context) {
        return getMetadataByName(context, "BILI_APP_ID");
    }
    //获取Bili的appKey
    public static String getBiliAppKey(Context context) {
        return getMetadataByName(context, "BILI_APP_KEY");
    }

    //UC AppId
    public static String getUCAppId(Context context) {
        return getMetadataByName(context, "UC_APP_ID");
    }

    //是否关闭闪屏弹窗
    public static boolean isCloseSplashDialog(Context context) {
        String isCloseDialog = getMetadataByName(context, "CLOSE_SPLASH_DIALOG");
        if (!TextUtils.isEmpty(isCloseDialog)) {
            // Same rule as isShanYanEnable: the stripped value must equal "1", and an absent key
            // or a null context gives false.
            return isCloseDialog.equals("1");
        }
        return false;
    }

    public static boolean isAutoGuestLogin(Context context) {
        String isAutoGuestLogin = getMetadataByName(context, "AUTO_GUEST_LOGIN");
        if (!TextUtils.isEmpty(isAutoGuestLogin)) {
            return isAutoGuestLogin.equals("1");
        }
        return false;
    }

    public static String getRenrenGameId(Context context) {
        return getMetadataByName(context,"RENREN_GAME_ID");
    }

    public static String getReYunAppKey(Context context) {
        return getMetadataByName(context, "REYUN_APP_KEY");
    }

    public static String getReYunChannelId(Context context) {
        return getMetadataByName(context, "REYUN_CHANNEL_ID");
    }

    public static boolean isOaidEnable(Context context) {
        String isOaidEnable = getMetadataByName(context, "IS_OAID_ENABLE");
        if (!TextUtils.isEmpty(isOaidEnable)) {
            // Any other stripped text, such as "true", gives false.
            return isOaidEnable.equals("1");
        }
        return false;
    }

    //获取对应metadate中的value，去掉第一个字符后返回
    private static String getMetadataByName(Context context, String name) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // Each path that finds no PackageManager, ApplicationInfo or metaData bundle returns
            // null, while a missing key returns an empty string, so null and empty mean different
            // outcomes.
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null) {
                return null;
            }
            Bundle bundle = ai.metaData;
            if (bundle == null) {
                return null;
            }
            // Bundle.getString yields null when the manifest value was parsed as a number or
            // boolean, such as 123 or true, so such entries come back as an empty string.
            String value = bundle.getString(name);
            if (value == null) {
                return "";
            }
            // The first character is dropped: a stored "a12345" is returned as "12345". An empty
            // stored string throws inside substring and is caught below, giving an empty string.
            return (value.substring(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据 meta-data 中的键获取对应值
     * @param context 上下文
     * @param metaDataName meta-data 中键的名字，如："OK_ADID"
     * @param defaultValue 没有取得值是返回的默认值
     * @param <T> 返回值得类型
     * @return 要返回的值
     */
    private static <T> T getApplicationMetadataByName(Context context, String metaDataName, T defaultValue) {
        // Every failure path, including a null context or name, falls back to the caller's default
        // rather than null.
        if (context == null) {
            return defaultValue;
        }

        if (TextUtils.isEmpty(metaDataName)) {
            return defaultValue;
        }

        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return defaultValue;
            }
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null) {
                return defaultValue;
            }
            Bundle bundle = ai.metaData;
            if (bundle == null) {
                return defaultValue;
            }
            if (bundle != null && bundle.containsKey(metaDataName)) {
                // Nothing is stripped and the cast is unchecked, so the stored type must match T.
                // A manifest "true" arrives as Boolean and fits isApplicationAdaptNotchScreen; a
                // mismatch only fails at the caller, outside this try block.
                return (T) (bundle.get(metaDataName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 读取App的配置参数
     */
    public static boolean isApplicationAdaptNotchScreen(Context context, String adaptNotchScreenMetaDataName) {
        // Returns false when the key is missing or the lookup fails, because false is passed as
        // the default.
        return getApplicationMetadataByName(context, adaptNotchScreenMetaDataName, false);
    }

    /**
     * 读取应用程序 Activity 的配置参数
     * @param activity 应用程序 Activity 对象
     * @return 是否适配了刘海屏配置
     */
    public static boolean isActivityAdaptNotchScreen(Activity activity, String adaptNotchScreenMetaDataName) {
        Bundle metaData = null;
        try {
            // Reads the meta-data declared on this Activity's own manifest entry, not the
            // application's; a missing component is logged and leaves metaData null.
            metaData = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaDataBundle",e.getMessage(), e);
        }

        // getBoolean returns false when the value is not a boolean, so only a declared true
        // enables adaptation.
        if (metaData != null && metaData.containsKey(adaptNotchScreenMetaDataName)) {
            //获取是否开启刘海屏适配的配置
            return metaData.getBoolean(adaptNotchScreenMetaDataName);
        }

        return false;
    }

    //华为适配刘海屏的配置参数在 PackageManager 中的键名
    private static final String HUAWEI_ADAPT_NOTCH_SCREEN_METADATA = "android.notch_support";
    /**
     * 读取 Application 或 Activity 的配置，是否适配了华为刘海屏
     * @param activity 要读取的应用程序 Application 或 Activity 对象。
     * @return 如果配置了对应参数，返回 true，否则返回 false
     */
    public static boolean isAdaptHuaweiNotchScreen(Activity activity) {
        boolean isAdapt = false;
        // Application-level meta-data is checked first and wins; the Activity entry is consulted
        // only when that check gives false.
        if (isApplicationAdaptNotchScreen(activity, HUAWEI_ADAPT_NOTCH_SCREEN_METADATA)) {
            // 适配了
            return true;
        }

        if (isActivityAdaptNotchScreen(activity, HUAWEI_ADAPT_NOTCH_SCREEN_METADATA)) {
            // 适配了
            return true;
        }

        // isAdapt is never changed, so reaching here always returns false.
        return isAdapt;
    }

    //小米适配刘海屏的配置参数在 PackageManager 中的键名
    private static final String XIAOMI_ADAPT_NOTCH_SCREEN_METADATA = "notch.config";
    /**
     * 小米刘海屏适配，检测竖屏状态是否适配。
     */
    public static boolean isPortraitAdaptXiaomiNotchScreen(Context context) {
        // The default "none" contains neither word, so a missing key gives false. A value
        // containing both "portrait" and "landscape" makes this check and the landscape check both
        // true. The stored value must be a string for contains to apply.
        return getApplicationMetadataByName(context,XIAOMI_ADAPT_NOTCH_SCREEN_METADATA, "none").contains("portrait");
    }

    /**
     * 小米刘海屏适配，检测横屏状态是否适配。
     */
    public static boolean isLandscapeAdaptXiaomiNotchScreen(Context context) {
        // Same lookup as the portrait check, matching the case-sensitive substring "landscape"
        // instead.
        return getApplicationMetadataByName(context,XIAOMI_ADAPT_NOTCH_SCREEN_METADATA, "none").contains("landscape");
    }

}
