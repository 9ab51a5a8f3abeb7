/*
 * Entry points for uploading and fetching a game save archive for the logged-in user. Each public
 * method checks its inputs, then passes the request to SoldaVioArchivesInterfaceUtil with the
 * configured game id and the current user id. Results never come back as return values. Every
 * outcome, including each early validation failure, goes to the static listeners held by
 * SoldaVioSdkCallBackManager, and is dropped with only a log line when the matching listener is
 * null. getFile can chain a second asynchronous call, a download to a local path, after the
 * address lookup succeeds.
 */
package com.soldavio.okjoysdk.archives;

import android.app.Activity;
import android.text.TextUtils;

import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkArchivesCallBackModel;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.entity.response.SoldaVioArchivesGetFileResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

import java.io.File;

/**
 * @descriptions : 存档入口管理接口
 */
public class SoldaVioArchivesManager {

    /**
     * 上传文件。
     *
     * @param activity V 展示的界面对象。
     * @param filePath 文件路径。
     * @param fileName 文件名称(可传空对象，空对象则为filePath中的文件名称)。
     */
    public static void uploadFile(Activity activity, String filePath, String fileName){
        // Login is checked before any argument, so a logged-out caller gets this failure even when
        // the path is also bad. The upload listener must be set before this call, or the caller
        // sees nothing but the log.
        if (!SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN){
            SoldaVioLogUtil.e("存档上传文件失败：必须先登录");
            if (SoldaVioSdkCallBackManager.archivesUploadFileListener != null){
                SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel("存档上传文件失败：必须先登录");
                SoldaVioSdkCallBackManager.archivesUploadFileListener.onFailure(callBackModel);
            }
            return;
        }

        // TextUtils.isEmpty treats both null and "" as empty, so neither value reaches the File
        // constructor below.
        if (TextUtils.isEmpty(filePath)){
            SoldaVioLogUtil.e("存档上传文件失败：文件路径不能为空");
            if (SoldaVioSdkCallBackManager.archivesUploadFileListener != null){
                SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel("存档上传文件失败：文件路径不能为空");
                SoldaVioSdkCallBackManager.archivesUploadFileListener.onFailure(callBackModel);
            }
            return;
        }
        File saveFile = new File(filePath);
        // Only existence is tested here, so a directory path passes this check as well as a
        // regular file.
        if (!saveFile.exists()){
            SoldaVioLogUtil.d("存档上传文件失败：文件不存在");
            if (SoldaVioSdkCallBackManager.archivesUploadFileListener != null){
                SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel("存档上传文件失败：文件不存在");
                SoldaVioSdkCallBackManager.archivesUploadFileListener.onFailure(callBackModel);
            }
            return;
        }

        // A null or empty fileName falls back to the last path segment. For example, filePath
        // "/sdcard/save/slot1.dat" with fileName null is uploaded as "slot1.dat".
        String realFileName = fileName;
        if (TextUtils.isEmpty(fileName)){
            realFileName = new File(filePath).getName();
        }

        SoldaVioLogUtil.d(String.format("存档文件路径：%s", filePath));
        SoldaVioLogUtil.d(String.format("存档文件名称：%s", realFileName));

        // The user is read only after the login flag has passed. The upload runs asynchronously,
        // so this method returns before either callback below fires.
        String currentUserId = SoldaVioCurrentUserManager.getUser(activity).getUserId();
        SoldaVioArchivesInterfaceUtil.uploadFile(activity, SoldaVioSdkConfig.JOY_DEF_GAME_ID, currentUserId, filePath, realFileName, new SoldaVioInterfaceListener<Void>() {
            @Override
            public void onSuccess(Void response) {
                // log
                SoldaVioLogUtil.d("存档文件上传文件成功");
                // Success carries only a fixed message. Nothing is forwarded from the Void
                // response.
                if (SoldaVioSdkCallBackManager.archivesUploadFileListener != null){
                    SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel("存档文件上传文件成功");
                    SoldaVioSdkCallBackManager.archivesUploadFileListener.onSuccess(callBackModel);
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                // log
                SoldaVioLogUtil.d(failMsg);
                // The failMsg text is passed to the caller unchanged as the callback message.
                // errorCode is not forwarded.
                if (SoldaVioSdkCallBackManager.archivesUploadFileListener != null){
                    SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel(failMsg);
                    SoldaVioSdkCallBackManager.archivesUploadFileListener.onFailure(callBackModel);
                }
            }
        });
    }

    /**
     * 获取文件。
     *
     * @param activity       V 展示的界面对象。
     * @param needDownload   是否需要下载文件。true-下载；false-不下载
     * @param filePath       文件路径，在开发者不需要下载(needDownload参数为false)时，可传null。
     */
    public static void getFile(Activity activity, boolean needDownload, String filePath){
        // The order matches uploadFile: login is checked before the needDownload and filePath
        // check.
        if (!SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN){
            SoldaVioLogUtil.d("获取存档文件失败：必须先登录");
            if (SoldaVioSdkCallBackManager.archivesGetFileListener != null){
                SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel("获取存档文件失败：必须先登录");
                SoldaVioSdkCallBackManager.archivesGetFileListener.onFailure(callBackModel);
            }
            return;
        }

        // filePath is required only when a download is requested. With needDownload false it may
        // be null and is never read.
        if (needDownload && TextUtils.isEmpty(filePath)){
            SoldaVioLogUtil.d("获取存档文件失败：选择下载，filePath不能为空");
            if (SoldaVioSdkCallBackManager.archivesGetFileListener != null){
                SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel("获取存档文件失败：选择下载，filePath不能为空");
                SoldaVioSdkCallBackManager.archivesGetFileListener.onFailure(callBackModel);
            }
            return;
        }

        String currentUserId = SoldaVioCurrentUserManager.getUser(activity).getUserId();
        SoldaVioArchivesInterfaceUtil.getFile(activity, SoldaVioSdkConfig.JOY_DEF_GAME_ID, currentUserId, new SoldaVioInterfaceListener<SoldaVioArchivesGetFileResponseModel>() {
            @Override
            public void onSuccess(SoldaVioArchivesGetFileResponseModel response) {
                // The lookup is reported as a failure in the else branch below when the returned
                // address is null or empty, even though the request itself succeeded.
                String downloadAddress = response.getData().getAddress();
                if (!TextUtils.isEmpty(downloadAddress)){
                    SoldaVioLogUtil.d("存档文件下载地址：" + downloadAddress);
                    // needDownload and filePath are read inside the anonymous listeners. Java
                    // allows this because the parameters are never reassigned and so are
                    // effectively final.
                    if (needDownload){
                        // 下载文件
                        File parentFile = new File(filePath).getParentFile();
                        // Missing parent directories are created before the download starts so the
                        // target file has somewhere to go. The download is started whatever mkdirs
                        // returns.
                        if (!parentFile.exists()){
                            SoldaVioLogUtil.d("存档文件下载，本地路径不存在，创建路径：" + parentFile);
                            parentFile.mkdirs();
                        }
                        SoldaVioLogUtil.d("前往下载存档文件");
                        SoldaVioArchivesInterfaceUtil.fileDownload(activity, downloadAddress, filePath, new SoldaVioInterfaceListener<Void>() {
                            @Override
                            public void onSuccess(Void response) {
                                if (SoldaVioSdkCallBackManager.archivesGetFileListener != null){
                                    // A downloaded result carries both the remote address and the
                                    // local filePath. The address-only branch below leaves the
                                    // file path unset.
                                    SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel("存档文件下载成功", downloadAddress);
                                    callBackModel.setFilePath(filePath);
                                    SoldaVioSdkCallBackManager.archivesGetFileListener.onSuccess(callBackModel);
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String failMsg) {
                                // log
                                SoldaVioLogUtil.d(failMsg);
                                if (SoldaVioSdkCallBackManager.archivesGetFileListener != null){
                                    SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel(failMsg);
                                    SoldaVioSdkCallBackManager.archivesGetFileListener.onFailure(callBackModel);
                                }
                            }
                        });

                    }else{
                        // 不下载文件
                        if (SoldaVioSdkCallBackManager.archivesGetFileListener != null){
                            // With needDownload false the caller receives only the address and has
                            // to fetch the file itself.
                            SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel("获取存档地址成功", downloadAddress);
                            SoldaVioSdkCallBackManager.archivesGetFileListener.onSuccess(callBackModel);
                        }
                    }
                }else{
                    SoldaVioLogUtil.d("获取存档文件失败：下载地址为空");
                    if (SoldaVioSdkCallBackManager.archivesGetFileListener != null){
                        SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel("获取存档文件失败：下载地址为空");
                        SoldaVioSdkCallBackManager.archivesGetFileListener.onFailure(callBackModel);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                // log
                SoldaVioLogUtil.d(failMsg);
                // This handles a failure of the address lookup itself. Download failures are
                // reported by the inner listener instead, so each path through this method ends in
                // a single callback.
                if (SoldaVioSdkCallBackManager.archivesGetFileListener != null){
                    SoldaVioSdkArchivesCallBackModel callBackModel = new SoldaVioSdkArchivesCallBackModel(failMsg);
                    SoldaVioSdkCallBackManager.archivesGetFileListener.onFailure(callBackModel);
                }
            }
        });
    }

}
