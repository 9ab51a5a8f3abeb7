/*
 * Keeps a per-game login-activation marker, stored as the encrypted game id. It is read
 * internal-first, and every read rewrites whichever copy is missing or stale from the one that was
 * found, so it survives loss of either location.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;
import android.text.TextUtils;

import com.soldavio.okjoysdk.config.SoldaVioCachesFileConstants;
import com.soldavio.okjoysdk.utils.file.SoldaVioAppExternalStorageFileUtil;
import com.soldavio.okjoysdk.utils.file.SoldaVioAppFileUtil;

/**
 * Same dual-storage scheme as SoldaVioActivateFlagUtil, kept in separate per-game login-activation
 * files.
 */
public class SoldaVioLoginActivateFlagUtil {
    /**
     * 判断当前（游戏）是否已经被登录激活过
     * @param ctx
     * @param gameId 游戏 id
     * @return
     */
    public static boolean hasLoginActivate(Context ctx, String gameId) {
        // Returns true only when a non-empty decrypted flag exists. Like every read here, it also
        // resyncs the internal and external copies.
        return !TextUtils.isEmpty(getLoginActivateFlag(ctx, gameId));
    }

    /**
     * 保存当前（游戏）的登录激活标识
     * @param ctx
     * @param gameId 游戏 id
     */
    public static void saveLoginActivateFlag(Context ctx, String gameId) {
        // A null or empty gameId writes nothing, because both paths are built from it.
        if(TextUtils.isEmpty(gameId)) return;

        /** app 内部存储保存路径 */
        String appStorageFilePath = SoldaVioCachesFileConstants.getLoginActivateFlagAppSaveFileName(ctx, gameId);
        /** SD 卡存储保存路径 */
        String sdCardStorageFilePath = SoldaVioCachesFileConstants.getLoginActivateFlagSdCardSaveFilePath(ctx, gameId);

        // The same ciphertext goes to both places, so the read path can copy one over the other.
        String tempString = SoldaVioEncryptUtil.aesEncryptBase64(gameId);
        SoldaVioAppFileUtil.saveString(ctx, appStorageFilePath, tempString);
        SoldaVioAppExternalStorageFileUtil.saveString(ctx, sdCardStorageFilePath, tempString);
    }

    /**
     * 删除指定游戏的登录激活标识
     * @param ctx
     * @param gameId 游戏 id
     */
    public static void deleteLoginActivateFlag(Context ctx, String gameId) {
        /** app 内部存储保存路径 */
        String appStorageFilePath = SoldaVioCachesFileConstants.getLoginActivateFlagAppSaveFileName(ctx, gameId);
        /** SD 卡存储保存路径 */
        String sdCardStorageFilePath = SoldaVioCachesFileConstants.getLoginActivateFlagSdCardSaveFilePath(ctx, gameId);

        // Unlike the save method, this has no empty-gameId guard, so the paths are computed from
        // whatever gameId is passed. Both copies must be deleted, or the next read restores the
        // flag from the survivor.
        SoldaVioAppFileUtil.deleteString(ctx, appStorageFilePath);
        SoldaVioAppExternalStorageFileUtil.deleteString(ctx, sdCardStorageFilePath);
    }

    /**
     * 获取存储的登录激活标识
     * @param ctx
     * @return
     */
    private static String getLoginActivateFlag(Context ctx, String gameId) {
        /** app 内部存储保存的路径 */
        String appStorageFile = SoldaVioCachesFileConstants.getLoginActivateFlagAppSaveFileName(ctx, gameId);
        /** SD 卡存储保存的路径 */
        String sdCardStorageFile = SoldaVioCachesFileConstants.getLoginActivateFlagSdCardSaveFilePath(ctx, gameId);

        // When the internal copy is empty, the external one is read and, if present, copied back
        // inside.
        String tempStr = SoldaVioAppFileUtil.getString(ctx, appStorageFile);
        if(TextUtils.isEmpty(tempStr)){
            tempStr = SoldaVioAppExternalStorageFileUtil.getString(ctx, sdCardStorageFile);

            if(!TextUtils.isEmpty(tempStr))
                SoldaVioAppFileUtil.saveString(ctx, appStorageFile, tempStr);
        } else {
            // When the internal copy is present, the external file is rewritten on every read.
            SoldaVioAppExternalStorageFileUtil.saveString(ctx, sdCardStorageFile, tempStr);
        }

        // Only non-empty content is decrypted. Null or empty is returned as is, which
        // hasLoginActivate treats as not activated.
        return !TextUtils.isEmpty(tempStr) ? SoldaVioEncryptUtil.aesDecryptBase64(tempStr) : tempStr;
    }
}
