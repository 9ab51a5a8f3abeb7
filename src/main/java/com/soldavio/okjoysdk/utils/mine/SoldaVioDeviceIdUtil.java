/*
 * Provides a persistent random device id stored encrypted in both an app-internal file and an
 * external-storage file. getDeviceId reads the internal copy first, falls back to the external
 * one, and resyncs the two. When no usable value is found, it generates a new id with createUUID
 * and writes it to both locations through saveOrUpdateDeviceId, so later calls return the same id.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;
import android.text.TextUtils;

import com.soldavio.okjoysdk.config.SoldaVioCachesFileConstants;
import com.soldavio.okjoysdk.utils.file.SoldaVioAppExternalStorageFileUtil;
import com.soldavio.okjoysdk.utils.file.SoldaVioAppFileUtil;

import java.util.UUID;

public class SoldaVioDeviceIdUtil {
    /**
     * 获取设备 id
     * 注意：该方法内有文件读写操作，所以建议在子线程中调用本方法，并获取相应的返回值
     * @param ctx
     * @return 设备 id
     */
    public static String getDeviceId(Context ctx) {
        /** app 内部存储保存的路径 */
        String appStorageFile = SoldaVioCachesFileConstants.getDeviceIdAppSaveFileName();
        /** SD 卡存储保存的路径 */
        String sdCardStorageFile = SoldaVioCachesFileConstants.getDeviceIdSdCardSaveFilePath();

        // Same fallback as the flag utilities: an empty internal copy is restored from external
        // storage, and a present one is written back out to external storage.
        String tempStr = SoldaVioAppFileUtil.getString(ctx, appStorageFile);
        if(TextUtils.isEmpty(tempStr)){
            tempStr = SoldaVioAppExternalStorageFileUtil.getString(ctx, sdCardStorageFile);
            if(!TextUtils.isEmpty(tempStr))
                SoldaVioAppFileUtil.saveString(ctx, appStorageFile, tempStr);
        } else {
            SoldaVioAppExternalStorageFileUtil.saveString(ctx, sdCardStorageFile, tempStr);
        }

        String deviceId;
        if(TextUtils.isEmpty(tempStr)) { // 第一次创建 deviceId
            deviceId = createUUID(ctx);
            SoldaVioLogUtil.d(deviceId);
            saveOrUpdateDeviceId(ctx, deviceId);
        } else {
            // If the stored content decrypts to empty, a fresh id is generated and saved in its
            // place, so an empty id is never returned from this branch.
            deviceId = SoldaVioEncryptUtil.aesDecryptBase64(tempStr);
            if(TextUtils.isEmpty(deviceId)) {
                deviceId = createUUID(ctx);
                SoldaVioLogUtil.d(deviceId);
                saveOrUpdateDeviceId(ctx, deviceId);
            }
        }
        return deviceId;
    }

    /**
     * 删除设备 id（仅删除 app 内部存储中的记录）
     */
    public static void deleteDeviceId(Context ctx) {
        /** app 内部存储保存的路径 */
        String appStorageFile = SoldaVioCachesFileConstants.getDeviceIdAppSaveFileName();
        SoldaVioCachesFileConstants.getDeviceIdSdCardSaveFilePath();

        // Only the internal file is removed. The next getDeviceId call therefore restores the same
        // id from the external copy if that still exists.
        SoldaVioAppFileUtil.deleteString(ctx, appStorageFile);
    }

    /**
     * 保存或者更新 deviceId
     * @param ctx
     * @param deviceId 待存储或者更新的 deviceId
     */
    private static void saveOrUpdateDeviceId(Context ctx, String deviceId) {
        // An empty id is never written, so the files are never left holding an encrypted empty
        // string from this path.
        if(TextUtils.isEmpty(deviceId)) return;

        /** app 内部存储保存的路径 */
        String appStorageFile = SoldaVioCachesFileConstants.getDeviceIdAppSaveFileName();
        /** SD 卡存储保存的路径 */
        String sdCardStorageFile = SoldaVioCachesFileConstants.getDeviceIdSdCardSaveFilePath();

        // The identical ciphertext is written to both locations, which lets the read path copy
        // either one over the other.
        String tempStr = SoldaVioEncryptUtil.aesEncryptBase64(deviceId);

        SoldaVioAppFileUtil.saveString(ctx, appStorageFile, tempStr);
        SoldaVioAppExternalStorageFileUtil.saveString(ctx, sdCardStorageFile, tempStr);
    }

    /**
     * 生成唯一标识码
     * @return
     */
    private static String createUUID(Context ctx) {
        String uuid = "";

        UUID deviceUuid = UUID.randomUUID();
        if (deviceUuid != null) {
            // Removing the dashes leaves 32 hex characters; for example
            // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
            uuid = deviceUuid.toString().replace("-", "");
        }

        return uuid;
    }
}
