/*
 * Supplies the online verify code that heartbeat requests need, using
 * SoldaVioSdkConfig.JOY_DEF_ONLINE_VERIFY as a process-wide cache. A non-empty cached value is
 * returned at once without a request. Otherwise the code is requested for userId, stored in the
 * cache and returned. Setting the cache back to an empty string makes the next call request it
 * again.
 */
package com.soldavio.okjoysdk.antiAddiction;

import android.content.Context;
import android.text.TextUtils;

import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.entity.response.SoldaVioOnlineVerifyResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

/**
 * 获取在线验证码类
 *
 */
public class SoldaVioOnlineVerifyManager {

    public static void getOnlineVerify(Context context, String userId, SoldaVioOnlineVerifyListener listener) {
        // TextUtils.isEmpty treats null and empty alike, so either one triggers a request.
        if (!TextUtils.isEmpty(SoldaVioSdkConfig.JOY_DEF_ONLINE_VERIFY)) { // 已经有在线验证码缓存数据能直接使用
            if (listener != null) {
                listener.onSuccess(SoldaVioSdkConfig.JOY_DEF_ONLINE_VERIFY);
            }
        } else { // 没有在线验证码缓存数据，需要进行接口请求
            SoldaVioInterfaceUtil.onlineVerifyInterfaceRequest(context, userId, new SoldaVioInterfaceListener<SoldaVioOnlineVerifyResponseModel>() {
                @Override
                public void onSuccess(SoldaVioOnlineVerifyResponseModel model) {
                    // 缓存在线验证码数据
                    SoldaVioSdkConfig.JOY_DEF_ONLINE_VERIFY = model.getData().getVerify();

                    // 回调数据
                    if (listener != null) {
                        listener.onSuccess(model.getData().getVerify());
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    SoldaVioLogUtil.e("获取在线验证码失败：code = " + code + " message = " + message ) ;

                    // 回调通知
                    if (listener != null) {
                        // Only the message is passed on. Nothing is cached on failure, so the next
                        // call requests the code again.
                        listener.onFailure(message);
                    }
                }
            });
        }
    }

    public interface SoldaVioOnlineVerifyListener {

        void onSuccess(String onlineVerify);

        void onFailure(String errorMessage);

    }

}
