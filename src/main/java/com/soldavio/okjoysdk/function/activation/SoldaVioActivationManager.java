/*
 * Sends three one-time reports: device activation, login activation and user registration, each
 * guarded by a locally saved flag. Each method checks its flag and returns early if it is set;
 * otherwise it sends the request. The flag is saved only from the success callback, so a failed
 * request leaves it unset and the next call tries again.
 */
package com.soldavio.okjoysdk.function.activation;

import android.app.Activity;

import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioActivateFlagUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLoginActivateFlagUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioRegisterReportFlagUtil;

public class SoldaVioActivationManager {

    /**
     * 设备激活接口，仅当未激活时提交一次
     * @param activity- 页面context
     * @param adId- 广告ID，作为key值识别本地是否已上报激活接口
     */
    public static void deviceActivate(Activity activity, String adId) {
        // The check uses the caller's adId, but the flag is saved on success under the ad ID read
        // from app metadata. The two line up only when the caller passes that metadata value.
        if (SoldaVioActivateFlagUtil.hasActivate(activity, adId)) {
            SoldaVioLogUtil.d("此前已初始化激活");

            return;
        }

        // The flag is written only in onSuccess, so another call made before this callback runs
        // finds no flag and sends again.
        SoldaVioInterfaceUtil.activateInterfaceRequest(activity, new SoldaVioInterfaceListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                SoldaVioLogUtil.d("初始化激活成功");

                SoldaVioActivateFlagUtil.saveActivateFlag(activity, SoldaVioMetadataUtil.getOkAdId(activity));
            }

            @Override
            public void onFail(int code, String errMsg) {
                SoldaVioLogUtil.e("初始化激活失败，code = " + code + " message = " + errMsg);
            }
        });
    }

    /**
     * 登录激活接口，仅当未登录激活时提交一次
     * @param activity- 页面context
     * @param adId- 广告ID，作为key值识别本地是否已上报登录激活接口
     */
    public static void loginActivate(Activity activity, String adId) {
        // Same pattern as deviceActivate but with its own flag store, so device activation and
        // login activation are tracked separately for the same ad ID.
        if (SoldaVioLoginActivateFlagUtil.hasLoginActivate(activity, adId)) {
            SoldaVioLogUtil.d("此前已登录激活");

            return;
        }

        SoldaVioInterfaceUtil.loginActivateInterfaceRequest(activity, new SoldaVioInterfaceListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                SoldaVioLogUtil.d("登录激活成功");

                SoldaVioLoginActivateFlagUtil.saveLoginActivateFlag(activity, SoldaVioMetadataUtil.getOkAdId(activity));
            }

            @Override
            public void onFail(int code, String errMsg) {
                SoldaVioLogUtil.e("登录激活失败，code = " + code + " message = " + errMsg);
            }
        });
    }


    /**
     * 用户注册上报接口
     *
     * @param activity--页面context
     * @param adId--广告ID，作为key值识别本地是否已上报注册上报接口
     * @param userId--用户账号唯一id
     */
    public static void userRegisterReport(Activity activity, String adId, String userId) {
        SoldaVioLogUtil.d("userRegisterReport has called");

        //根据 adid + userId 获取本地是否已上报标识
        if (SoldaVioRegisterReportFlagUtil.hasRegisterReport(activity, adId, userId)) {
            SoldaVioLogUtil.d("此账号此前已注册上报");
            SoldaVioLogUtil.d("userId == " + userId);

            return;
        }

        //请求注册上报接口
        SoldaVioInterfaceUtil.registerReportInterfaceRequest(activity, new SoldaVioInterfaceListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                SoldaVioLogUtil.d("用户注册上报成功");

                //保存此次注册上报标识，以 adid + userId 区分
                SoldaVioRegisterReportFlagUtil.saveRegisterReportFlag(activity, SoldaVioMetadataUtil.getOkAdId(activity), userId);
            }

            @Override
            public void onFail(int code, String errMsg) {
                SoldaVioLogUtil.e("用户注册上报失败，code = " + code + " message = " + errMsg);
            }
        });
    }
}
