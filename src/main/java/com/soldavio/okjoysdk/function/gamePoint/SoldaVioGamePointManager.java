/*
 * Sends one game progress point for the user stored by SoldaVioCurrentUserManager. A null or empty
 * point is rejected before any request and reported as a failure. Otherwise the request's success
 * or failure is logged and wrapped in a SoldaVioSdkGamePointCallBackModel that carries a message.
 * The static listener field is read when each callback runs, so a listener set after this call
 * still gets the result. A null listener makes the report log-only.
 */
package com.soldavio.okjoysdk.function.gamePoint;

import android.app.Activity;
import android.text.TextUtils;

import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkGamePointCallBackModel;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

/**
 * Reports a game progress point for the current user. Results go to the global gamePointListener
 * in SoldaVioSdkCallBackManager, not to a per-call listener.
 */
public class SoldaVioGamePointManager {

    /**
     * ext is not checked, so null or empty goes into the request as given. On success it is also
     * embedded in the message: point "3" with ext null logs "... point = 3 ext = null".
     */
    public static void submitGamePoint(Activity activity, final String point, final String ext) {
        if (TextUtils.isEmpty(point)) {
            SoldaVioLogUtil.e("游戏进度打点失败，参数 point 不能为空");
            // The failure model carries the same text that was logged, so the caller sees why
            // nothing was sent.
            if (SoldaVioSdkCallBackManager.gamePointListener != null) {
                SoldaVioSdkGamePointCallBackModel model  = new SoldaVioSdkGamePointCallBackModel("游戏进度打点失败，参数 point 不能为空");
                SoldaVioSdkCallBackManager.gamePointListener.onFailure(model);
            }
            return;
        }
        // Always sends the default role info from SoldaVioSdkConfig, never a role passed by the
        // caller.
        SoldaVioInterfaceUtil.gamePointInterfaceRequest(activity,
                SoldaVioCurrentUserManager.getUserId(activity),
                SoldaVioSdkConfig.JOY_DEF_ROLE_INFO_MODEL,
                point,
                ext,
                new SoldaVioInterfaceListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        String msg = "游戏进度打点上报成功：point = " + point + " ext = " + ext;
                        SoldaVioLogUtil.d(msg);
                        if (SoldaVioSdkCallBackManager.gamePointListener != null) {
                            SoldaVioSdkGamePointCallBackModel model  = new SoldaVioSdkGamePointCallBackModel(msg);
                            SoldaVioSdkCallBackManager.gamePointListener.onSuccess(model);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        SoldaVioLogUtil.e("游戏进度打点上报失败：" + message);
                        if (SoldaVioSdkCallBackManager.gamePointListener != null) {
                            // The server's message is passed through unchanged as the failure
                            // text.
                            SoldaVioSdkGamePointCallBackModel model  = new SoldaVioSdkGamePointCallBackModel(message);
                            SoldaVioSdkCallBackManager.gamePointListener.onFailure(model);
                        }
                    }
                });
    }

}
