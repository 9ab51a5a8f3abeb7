/*
 * Reports the game's current role to the server and forwards the outcome to the game's registered
 * role listener, if one is set. The model is cached in the SDK config before the request, so the
 * cached role changes even when the upload fails.
 */
package com.soldavio.okjoysdk.roleInfo;

import android.app.Activity;

import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkRoleModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkSubmitRoleCallBackModel;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

/**
 * 角色信息上报，场景（创建、登录、升级）由角色信息的scene决定
 */
public class SoldaVioRoleInfoManager {

    /**
     * @param userId 用户id（游戏传入的登录用户id）
     */
    public static void submitRoleInfo(Activity activity, String userId, SoldaVioSdkRoleModel model) {
        // 缓存当前角色，游戏进度点与客服页使用
        SoldaVioSdkConfig.JOY_DEF_ROLE_INFO_MODEL = model;
        // Runs asynchronously; with no listener registered, the result is only logged.
        SoldaVioInterfaceUtil.roleInfoInterfaceRequest(activity, userId, model, new SoldaVioInterfaceListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                SoldaVioLogUtil.d("角色信息提交成功");
                if (null != SoldaVioSdkCallBackManager.roleListener) {
                    SoldaVioSdkCallBackManager.roleListener.onSuccess(new SoldaVioSdkSubmitRoleCallBackModel("角色信息提交成功"));
                }
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.e("角色信息提交失败：" + message);
                if (null != SoldaVioSdkCallBackManager.roleListener) {
                    // The game sees the same prefix as the log line, followed by the server or
                    // network message; the code is not passed on.
                    SoldaVioSdkCallBackManager.roleListener.onFailure(new SoldaVioSdkSubmitRoleCallBackModel("角色信息提交失败：" + message));
                }
            }
        });
    }
}
