/*
 * Central names for the SDK's SharedPreferences files and keys and for cached marker files. Each
 * marker has two forms: a bare file name for app-internal storage and a relative path for external
 * storage. The device-id path sits directly under the shared subdirectory, while the activation,
 * login and registration paths add the app's package name. Those markers are therefore kept per
 * app, while the device-id path is the same for every app that uses this class.
 */
package com.soldavio.okjoysdk.config;

import android.content.Context;

import com.soldavio.okjoysdk.utils.mine.SoldaVioMessageDigestUtil;

import java.io.File;

/**
 * @descriptions : 缓存文件名称；key常量
 */
public class SoldaVioCachesFileConstants {

    // SharedPreferences 文件名称
    public static final String SHARED_PREFERENCES_FILE_CURRENT_USER                = "OK_JOY_SHARE_PREFERENCES_FILE_CURRENT_USER";
    public static final String SHARED_PREFERENCES_FILE_COMMON                      = "OK_JOY_SHARED_PREFERENCES_FILE_COMMON";
    public static final String SHARED_PREFERENCES_FILE_INIT_PERMISSION             = "OK_JOY_SHARED_PREFERENCES_FILE_INIT_PERMISSION";
    public static final String SHARED_PREFERENCES_FILE_OAID                        = "OK_JOY_SHARE_PREFERENCES_FILE_OAID";
    public static final String SHARED_PREFERENCES_FILE_SSYX_TAPTAP_TIPS            = "OK_JOY_SHARED_PREFERENCES_FILE_SSYX_TAPTAP_TIPS";

    // SharedPreferences 文件的key常量
    public static final String SHARED_PREFERENCES_KEY_CURRENT_USER          = "OK_JOY_SHARED_PREFERENCES_KEY_CURRENT_USER";
    public static final String SHARED_PREFERENCES_KEY_OAID                  = "OK_JOY_SHARE_PREFERENCES_KEY_OAID";                      // oaid的key
    public static final String SHARED_PREFERENCES_KEY_INIT_PERMISSION       = "OK_JOY_SHARED_PREFERENCES_KEY_INIT_PERMISSION";          // 申请权限的key
    public static final String SHARED_PREFERENCES_KEY_SSYX_TAPTAP_TIPS      = "OK_JOY_SHARED_PREFERENCES_KEY_SSYX_TAPTAP_TIPS";         // SSYX TapTap 提示的key


    /**
     * This field is not final, so reassigning it changes every external path built afterwards. The
     * paths are relative and contain no storage root.
     */
    public static String JOY_EXTERNAL_STORAGE_SUB_DIR = "soldavio";         // okjoysdk sd卡缓存子目录

    // 设备id app内部缓存文件名称
    public static String getDeviceIdAppSaveFileName(){
        // The name is the lowercase 32-character MD5 hex of a fixed text, so it is the same on
        // every call and every install.
        return SoldaVioMessageDigestUtil.md5LowerCase32("okjoysdkdeviceidsavename");
    }
    // 设备id sd卡缓存文件路径
    public static String getDeviceIdSdCardSaveFilePath(){
        return JOY_EXTERNAL_STORAGE_SUB_DIR + File.separator + getDeviceIdAppSaveFileName();
    }

    // 激活事件请求标识 app内部缓存文件名称
    public static String getActivateFlagAppSaveFileName(Context context, String deviceId){
        // deviceId is appended with no separator. For example, "abc" gives "activeabc", and the
        // external path becomes "soldavio/com.example.game/activeabc".
        return String.format("active%s", deviceId);
    }
    // 激活事件请求标识 sd卡缓存文件路径
    public static String getActivateFlagSdCardSaveFilePath(Context context, String deviceId){
        return JOY_EXTERNAL_STORAGE_SUB_DIR + File.separator + context.getPackageName() + File.separator + getActivateFlagAppSaveFileName(context, deviceId);
    }

    // 激活时间 app内部缓存文件名称
    public static String getActivateTimeAppSaveFileName(){
        return SoldaVioMessageDigestUtil.md5LowerCase32("okgameactivatetimesavename");
    }
    // 激活时间 sd卡缓存文件路径
    public static String getActivateTimeSdCardSaveFilePath(Context context){
        return JOY_EXTERNAL_STORAGE_SUB_DIR + File.separator + context.getPackageName() + File.separator + getActivateTimeAppSaveFileName();
    }

    // 登录事件请求标识 app内部缓存文件名称
    public static String getLoginActivateFlagAppSaveFileName(Context context, String deviceId){
        // The loginActive prefix keeps these markers apart from the activate markers for the same
        // deviceId.
        return String.format("loginActive%s", deviceId);
    }
    // 登录事件请求标识 sd卡缓存文件路径
    public static String getLoginActivateFlagSdCardSaveFilePath(Context context, String deviceId){
        return JOY_EXTERNAL_STORAGE_SUB_DIR + File.separator + context.getPackageName() + File.separator + getLoginActivateFlagAppSaveFileName(context, deviceId);
    }

    // 注册事件请求标识 app内部缓存文件名称
    public static String getRegisterReportFlagAppSaveFileName(Context context, String userName, String deviceId){
        // userName and deviceId are joined by an underscore. For example, "tom" and "d1" give
        // "registerReporttom_d1". A null argument becomes the text "null" through String.format.
        return String.format("registerReport%s_%s", userName, deviceId);
    }
    // 注册事件请求标识 sd卡缓存文件路径
    public static String getRegisterReportFlagSdCardSaveFilePath(Context context, String userName, String deviceId){
        return JOY_EXTERNAL_STORAGE_SUB_DIR + File.separator + context.getPackageName() + File.separator + getRegisterReportFlagAppSaveFileName(context, userName, deviceId);
    }

}
