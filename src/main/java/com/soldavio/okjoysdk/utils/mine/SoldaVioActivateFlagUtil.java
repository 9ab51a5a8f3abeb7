/*
 * Records a per-game activation marker and one activation time shared by all games. Each value is
 * encrypted with aesEncryptBase64 and written to two places, an app-internal file and an
 * external-storage file. Reads check the internal copy first. If it is empty they fall back to the
 * external copy and copy that back inside. If the internal copy exists it is written out to
 * external storage again. As a result, either surviving copy restores the other, and a game counts
 * as activated when the decrypted stored value is non-empty.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;
import android.text.TextUtils;

import com.soldavio.okjoysdk.config.SoldaVioCachesFileConstants;
import com.soldavio.okjoysdk.utils.file.SoldaVioAppExternalStorageFileUtil;
import com.soldavio.okjoysdk.utils.file.SoldaVioAppFileUtil;

public class SoldaVioActivateFlagUtil {
    /**
     * 判断当前（游戏）是否已经被激活过
     * @param ctx
     * @param gameId 游戏 id
     * @return
     */
    public static boolean hasActivate(Context ctx, String gameId) {
        // Returns true only when getStoreActivateFlag yields a non-empty string. Calling it also
        // resyncs the two stored copies as a side effect.
        return !TextUtils.isEmpty(getStoreActivateFlag(ctx, gameId));
    }

    /**
     * 保存当前（游戏）的激活标识
     * @param ctx
     * @param gameId 游戏 id
     */
    public static void saveActivateFlag(Context ctx, String gameId) {
        // A null or empty gameId writes nothing, because both file paths are derived from it.
        if(TextUtils.isEmpty(gameId)) return;

        /** app 内部存储保存路径 */
        String appStorageFilePath = SoldaVioCachesFileConstants.getActivateFlagAppSaveFileName(ctx, gameId);
        /** SD 卡存储保存路径 */
        String sdCardStorageFilePath = SoldaVioCachesFileConstants.getActivateFlagSdCardSaveFilePath(ctx, gameId);

        SoldaVioLogUtil.d(appStorageFilePath);
        SoldaVioLogUtil.d(sdCardStorageFilePath);

        // The stored content is the encrypted game id itself. The same ciphertext goes to both
        // locations, so either one can restore the other.
        String tempString = SoldaVioEncryptUtil.aesEncryptBase64(gameId);
        SoldaVioAppFileUtil.saveString(ctx, appStorageFilePath, tempString);
        SoldaVioAppExternalStorageFileUtil.saveString(ctx, sdCardStorageFilePath, tempString);
    }

    /**
     * 删除指定游戏的激活标识
     * @param ctx
     * @param gameId 游戏 id
     */
    public static void deleteActivateFlag(Context ctx, String gameId) {
        // A null or empty gameId deletes nothing, mirroring the guard in saveActivateFlag.
        if(TextUtils.isEmpty(gameId)) return;

        /** app 内部存储保存路径 */
        String appStorageFilePath = SoldaVioCachesFileConstants.getActivateFlagAppSaveFileName(ctx, gameId);
        /** SD 卡存储保存路径 */
        String sdCardStorageFilePath = SoldaVioCachesFileConstants.getActivateFlagSdCardSaveFilePath(ctx, gameId);

        // Both copies must be removed. Deleting only one would let the next read copy the flag
        // back from the other.
        SoldaVioAppFileUtil.deleteString(ctx, appStorageFilePath);
        SoldaVioAppExternalStorageFileUtil.deleteString(ctx, sdCardStorageFilePath);
    }

    /**
     * 获取存储的激活标识
     * @param ctx
     * @return
     */
    private static String getStoreActivateFlag(Context ctx, String gameId) {
        /** app 内部存储保存的路径 */
        String appStorageFile = SoldaVioCachesFileConstants.getActivateFlagAppSaveFileName(ctx, gameId);
        /** SD 卡存储保存的路径 */
        String sdCardStorageFile = SoldaVioCachesFileConstants.getActivateFlagSdCardSaveFilePath(ctx, gameId);

        // The internal copy wins. When it is empty, the external copy is read and, if present,
        // restored into internal storage.
        String tempStr = SoldaVioAppFileUtil.getString(ctx, appStorageFile);
        if(TextUtils.isEmpty(tempStr)){
            tempStr = SoldaVioAppExternalStorageFileUtil.getString(ctx, sdCardStorageFile);

            if(!TextUtils.isEmpty(tempStr))
                SoldaVioAppFileUtil.saveString(ctx, appStorageFile, tempStr);
        } else {
            // When the internal copy is present, the external copy is rewritten on every read, so
            // a removed external file is recreated.
            SoldaVioAppExternalStorageFileUtil.saveString(ctx, sdCardStorageFile, tempStr);
        }

        // Only non-empty content is decrypted. Null or empty is returned unchanged.
        return !TextUtils.isEmpty(tempStr) ? SoldaVioEncryptUtil.aesDecryptBase64(tempStr) : tempStr;
    }

    /**
     * 保存激活时间
     * @param ctx
     */
    public static void saveActivateTime(Context ctx) {
        // Milliseconds since the epoch, as decimal text, encrypted the same way as the game flags.
        // These paths take no gameId, so a later call overwrites the time for every game.
        String timestamp = String.valueOf(System.currentTimeMillis());
        timestamp = SoldaVioEncryptUtil.aesEncryptBase64(timestamp);

        String appStorageFilePath = SoldaVioCachesFileConstants.getActivateTimeAppSaveFileName();
        String sdCardStorageFilePath = SoldaVioCachesFileConstants.getActivateTimeSdCardSaveFilePath(ctx);

        SoldaVioAppFileUtil.saveString(ctx, appStorageFilePath, timestamp);
        SoldaVioAppExternalStorageFileUtil.saveString(ctx, sdCardStorageFilePath, timestamp);
    }

    /**
     * 获取存储的激活时间
     * @param ctx
     * @return 激活时间
     */
    public static String getActivateTime(Context ctx) {
        // Uses the same internal-first read and two-way sync as the game flag. It returns the
        // decrypted millisecond string, or null/empty when neither copy exists.
        String appStorageFilePath = SoldaVioCachesFileConstants.getActivateTimeAppSaveFileName();
        String sdCardStorageFilePath = SoldaVioCachesFileConstants.getActivateTimeSdCardSaveFilePath(ctx);

        String timestamp = SoldaVioAppFileUtil.getString(ctx, appStorageFilePath);
        if(TextUtils.isEmpty(timestamp)){
            timestamp = SoldaVioAppExternalStorageFileUtil.getString(ctx, sdCardStorageFilePath);
            if(!TextUtils.isEmpty(timestamp))
                SoldaVioAppFileUtil.saveString(ctx, appStorageFilePath, timestamp);
        } else {
            SoldaVioAppExternalStorageFileUtil.saveString(ctx, sdCardStorageFilePath, timestamp);
        }

        return !TextUtils.isEmpty(timestamp) ? SoldaVioEncryptUtil.aesDecryptBase64(timestamp) : timestamp;
    }
}
