/*
 * Answers runtime-permission and platform-level questions for the host app. The storage checks
 * delegate to one ContextCompat-based grant check. The two version checks require both the app's
 * declared target SDK and the running device to reach a threshold.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * ================================================
 * 描述： 自定义的系统权限获取工具类
 * ================================================
 */
public class SoldaVioSystemPermissionUtil {

    /**
     * 功能描述：判断某个系统权限是否已经获取<br/>
     * 参数：permission  需要判断的权限<br/>
     * 返回值：true 已经获取了该权限，false 没有获取该权限<br/>
     */
    public static boolean isPermissionGranted(Context context, String permission){
        // 如果权限 name 为 null 或者为空，则认为此权限没授权
        if (TextUtils.isEmpty(permission)) {
            return false;
        }

        // 通过上下文获取该权限，如果获取的权限为 0，则表示以及按权限已经授予的
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 功能描述：检查当前是否已获取对外存储的写入权限<br/>
     * 参数：<br/>
     * 返回值：true 已获取该权限，false 没有获取该权限<br/>
     */
    public static boolean isWriteExternalStoragePermissionGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 功能描述：检查当前是否已获取对外存储的读取权限<br/>
     * 参数：<br/>
     * 返回值：true 已获取该权限，false 没有获取该权限<br/>
     */
    public static boolean isReadExternalStoragePermissionGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 功能描述：判断当前宿主项目(Android 项目)的目标版本及设备运行版本是否都大于或者等于 Android SDK 23<br/>
     * 参数：<br/>
     * 返回值：true 都大于或者等于 23，false 其中之一低于 23<br/>
     */
    public static boolean isSystemVersionGreaterEqual23(Context context) {
        // A null context would fail on getApplicationInfo, so it is answered as false before any
        // read.
        if (context == null) {
            return false;
        }

        boolean isGreaterEqualVersion23 = false;
        // 获取当前宿主项目运行的目标版本
        int systemVersion = context.getApplicationInfo().targetSdkVersion;
        // Both conditions must hold. A target SDK of 22 on a device at API 30 gives false, and so
        // does target 23 on a device at API 22; only target 23 or higher on a device at 23 or
        // higher gives true.
        isGreaterEqualVersion23 = (systemVersion >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
        return isGreaterEqualVersion23;
    }

    /**
     *  当前宿主项目的目标版本及设备运行版本是否都大于或等于 Android 10
     * @param context
     * @return true  大于或等于 Android 10  false 小于android 10
     */
    public static boolean isSystemVersionGreaterEqual29(Activity context) {
        // Only the application info of this Activity is read, so the answer is the same for every
        // Activity of the app.
        if (context == null) {
            return false;
        }
        boolean isGreaterEqualVersion29 = false;
        // 获取当前宿主项目运行的目标版本
        int systemVersion = context.getApplicationInfo().targetSdkVersion;
        // Same rule with threshold 29 (Q): target 29 on API 28 gives false, while target 30 on API
        // 29 gives true.
        isGreaterEqualVersion29 = (systemVersion >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
        return isGreaterEqualVersion29;
    }
}
