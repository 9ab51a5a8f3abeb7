package com.soldavio.okjoysdk.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * ================================================
 * 描述： 权限判断工具类
 * ================================================
 */
public class SoldaVioPermissionUtils {

    /**
     * 功能描述：返回当前设备运行版本是否大于或者等于 Android 23<br/>
     * 返回值：false 当前设备运行版本小于 Android 23    true 当前设备运行版本等于或者大于 Android 23  <br/>
     */
    public static boolean isEqualOrGreaterThanMarshmallow() {
        // 23 is Marshmallow, the first level with runtime permission requests.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 功能描述：判断某个系统权限是否已经获取<br/>
     * 参数：permission  需要判断的权限<br/>
     * 返回值：true 已经获取了该权限，false 没有获取该权限<br/>
     */
    public static boolean isPermissionGranted(Context context,String permission){
        // 如果权限 name 为 null 或者为空，则认为此权限没授权
        if (TextUtils.isEmpty(permission)) {
            // Empty or null names count as not granted, without asking the system.
            return false;
        }

        // 通过上下文获取该权限，如果获取的权限为 0，则表示以及按权限已经授予的
        boolean isGranted = (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        // Below API 23 this reflects the install-time grant from the manifest.
        return isGranted;
    }

    /**
     * 功能描述：检查当前是否已获取对外存储的写入权限<br/>
     * 参数：<br/>
     * 返回值：true 已获取该权限，false 没有获取该权限<br/>
     */
    public static boolean isExternalStoragePermissionGranted(Context context) {
        // Checks WRITE_EXTERNAL_STORAGE, so it gives the same answer as
        // isWriteExternalStoragePermissionGranted.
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
     * 功能描述：检查当前是否已获取对外存储的写入权限<br/>
     * 参数：<br/>
     * 返回值：true 已获取该权限，false 没有获取该权限<br/>
     */
    public static boolean isWriteExternalStoragePermissionGranted(Context context) {
        // Identical check to isExternalStoragePermissionGranted.
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
