/*
 * Resolves a persistent device ID from the first non-empty source, in this order: an internal app
 * file, an external-storage file, the older SoldaVioDeviceIdUtil, and finally a fresh random UUID.
 * Whatever value is chosen is written back to the new files that did not supply it, so the
 * internal and external copies converge on one ID. Both files share a name built from the MD5 hex
 * of a constant string, so the name is the same on every run.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.soldavio.okjoysdk.utils.file.SoldaVioAppExternalStorageFileUtil;
import com.soldavio.okjoysdk.utils.file.SoldaVioAppFileUtil;

import java.util.UUID;

/**
 * 设备 ID 获取工具类
 */
public class SoldaVioNewDeviceIdUtil {

    /**
     * 通过新的方案获取设备号，
     * 依次读取内部文件、外部存储文件、旧方案设备号，都为空时生成 UUID，并同步到缺失的文件中
     *
     * @param context 上下文信息
     * @return 设备号
     */
    public static String getDeviceId(Context context) {
        String appInternalFile = SoldaVioMessageDigestUtil.md5LowerCase32("SoldaVioSdkDeviceIdFile");
        // The external path is relative to external storage, as "soldavio/<32 hex chars>".
        String sdCardFile = String.format("%s/%s", "soldavio", appInternalFile);
        String deviceId = SoldaVioAppFileUtil.getString(context, appInternalFile);
        if (TextUtils.isEmpty(deviceId)) {
            Log.i("soldavio_sdk_log", "deviceId 新的内部为空");
            deviceId = SoldaVioAppExternalStorageFileUtil.getString(context, sdCardFile);
            if (TextUtils.isEmpty(deviceId)) {
                Log.i("soldavio_sdk_log", "deviceId 新的外部为空");
                deviceId = SoldaVioDeviceIdUtil.getDeviceId(context);
                if (TextUtils.isEmpty(deviceId)) {
                    Log.i("soldavio_sdk_log", "deviceId 旧的为空");
                    deviceId = createUUID(context);
                } else {
                    Log.i("soldavio_sdk_log", "deviceId 旧的不为空 == " + deviceId);
                }
                Log.i("soldavio_sdk_log", "deviceId 同步到新的文件");
                // Both new files are written here because both reads just came back empty; an ID
                // taken from the old source is copied forward rather than replaced.
                SoldaVioAppFileUtil.saveString(context, appInternalFile, deviceId);
                SoldaVioAppExternalStorageFileUtil.saveString(context, sdCardFile, deviceId);
            } else {
                Log.i("soldavio_sdk_log", "deviceId 同步到新的内部");
                SoldaVioAppFileUtil.saveString(context, appInternalFile, deviceId);
            }
        } else {
            Log.i("soldavio_sdk_log", "deviceId 同步到新的外部");
            // An internal hit still rewrites the external copy on every call, which restores that
            // file if it was deleted.
            SoldaVioAppExternalStorageFileUtil.saveString(context, sdCardFile, deviceId);
        }
        return deviceId;
    }

    /**
     * 创建 UUID
     *
     * @param context 上下文信息
     * @return UUID
     */
    private static String createUUID(Context context) {
        UUID uuid = UUID.randomUUID();
        // Removing the dashes leaves 32 hex characters, for example
        // "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000".
        return (uuid != null) ? uuid.toString().replace("-", "") : "";
    }
}
