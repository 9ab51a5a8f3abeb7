/*
 * Records, per open ID and channel, whether registration has already been reported. The record is
 * an AES-encrypted, Base64-encoded copy of the open ID, kept both in an internal app file and in
 * an external-storage file whose names come from SoldaVioCachesFileConstants. Reads prefer the
 * internal copy and repair whichever copy is missing. save, has and clear must receive the same
 * openOKID and channelFlag to reach the same files.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;
import android.text.TextUtils;

import com.soldavio.okjoysdk.config.SoldaVioCachesFileConstants;
import com.soldavio.okjoysdk.utils.file.SoldaVioAppExternalStorageFileUtil;
import com.soldavio.okjoysdk.utils.file.SoldaVioAppFileUtil;

/**
 * 注册上报标志管理类
 */
public class SoldaVioRegisterReportFlagUtil {

    /**
     * 检测是否上报过注册信息
     *
     * @param context 上下文信息
     * @param openOKID 用户开放 ID
     * @param channelFlag 渠道标识
     * @return 是否上报过注册信息
     */
    public static boolean hasRegisterReport(Context context, String openOKID, String channelFlag){
        //注：只要读取到标志值，就视为已上报过注册数据
        return !TextUtils.isEmpty(getRegisterReportFlag(context, openOKID, channelFlag));
    }

    /**
     * 存储注册标志信息
     * @param context 上下文信息
     * @param openOKID 用户开放 ID
     * @param channelFlag 渠道标识
     */
    public static void saveRegisterReportFlag(Context context, String openOKID, String channelFlag){
        // An empty ID writes nothing, so hasRegisterReport keeps returning false for it.
        if(TextUtils.isEmpty(openOKID)){
            return;
        }

        String appInternalFile = SoldaVioCachesFileConstants.getRegisterReportFlagAppSaveFileName(context, openOKID, channelFlag);
        String sdCardFile = SoldaVioCachesFileConstants.getRegisterReportFlagSdCardSaveFilePath(context, openOKID, channelFlag);
        //注册标志使用 AES 加密 + Base64 编码
        String registerSign = SoldaVioEncryptUtil.aesEncryptBase64(openOKID);
        SoldaVioAppFileUtil.saveString(context, appInternalFile, registerSign);//存储内部存储文件
        SoldaVioAppExternalStorageFileUtil.saveString(context, sdCardFile, registerSign);
    }

    /**
     * Unlike saving, clearing does not check for an empty openOKID; it deletes whatever files the
     * name builders return for the given arguments.
     */
    public static void clearRegisterReportFlag(Context context, String openOKID, String channelFlag){
        String appInternalFile = SoldaVioCachesFileConstants.getRegisterReportFlagAppSaveFileName(context, openOKID, channelFlag);
        String sdCardFile = SoldaVioCachesFileConstants.getRegisterReportFlagSdCardSaveFilePath(context, openOKID, channelFlag);
        SoldaVioAppFileUtil.deleteString(context, appInternalFile);//清空自身应用缓存文件
        SoldaVioAppExternalStorageFileUtil.deleteString(context, sdCardFile);
    }

    /**
     * 获取是否上报过注册信息的标志
     *
     * @param context 上下文信息
     * @param openOKID 用户开放 ID
     * @param channelFlag 渠道标识
     * @return 是否上报过注册信息的标志
     */
    private static String getRegisterReportFlag(Context context, String openOKID, String channelFlag) {
        String appInternalFile = SoldaVioCachesFileConstants.getRegisterReportFlagAppSaveFileName(context, openOKID, channelFlag);
        String sdCardFile = SoldaVioCachesFileConstants.getRegisterReportFlagSdCardSaveFilePath(context, openOKID, channelFlag);
        String registerSign = SoldaVioAppFileUtil.getString(context, appInternalFile);
        if (TextUtils.isEmpty(registerSign)) { //app 内部文件不存在时再去 sdCard 中读取
            //读取sdCard中的标识信息
            registerSign = SoldaVioAppExternalStorageFileUtil.getString(context, sdCardFile);
            // sdCard 文件标识不为空时存储到app内部文件
            if (!TextUtils.isEmpty(registerSign)) {
                SoldaVioAppFileUtil.saveString(context, appInternalFile, registerSign);
            }
        } else { //app 内部文件存在时同步存储到 sdCard
            // A found internal copy is pushed to external storage on every check, which restores
            // the external file if it was removed.
            SoldaVioAppExternalStorageFileUtil.saveString(context,  sdCardFile, registerSign);
        }

        // Only non-empty stored text is decrypted. The flag is the decrypted open ID, so
        // hasRegisterReport is true only when decryption produces non-empty text.
        return !TextUtils.isEmpty(registerSign) ? SoldaVioEncryptUtil.aesDecryptBase64(registerSign) : registerSign;
    }
}
