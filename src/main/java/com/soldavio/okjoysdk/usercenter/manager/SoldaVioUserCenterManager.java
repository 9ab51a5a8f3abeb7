/*
 * Opens the SDK user-center screen for a logged-in user and reports the outcome through the shared
 * static openUserCenterListener. A null activity is checked first, then the login flag in
 * SoldaVioSdkConfig. Each failed check notifies onFailure and returns without starting anything.
 * Success is reported straight after startActivity, so it means the screen was launched, not that
 * it has appeared.
 */
package com.soldavio.okjoysdk.usercenter.manager;

import android.app.Activity;
import android.content.Intent;

import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkOpenUserCenterCallBackModel;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.view.activity.SoldaVioUserCenterActivity;

public class SoldaVioUserCenterManager {

    public static void openUserCenter(Activity activity) {

        if (activity == null) {
            String message = "登录接口 activity 不能为空";
            SoldaVioLogUtil.e(message);
            if (SoldaVioSdkCallBackManager.openUserCenterListener != null) {
                SoldaVioSdkCallBackManager.openUserCenterListener.onFailure(new SoldaVioSdkOpenUserCenterCallBackModel(message));
            }
            return;
        }

        // 未登录的不处理
        if (!SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN) {
            if (SoldaVioSdkCallBackManager.openUserCenterListener != null) {
                SoldaVioSdkCallBackManager.openUserCenterListener.onFailure(new SoldaVioSdkOpenUserCenterCallBackModel("SDK未登录"));
            }
            return;
        }

        Intent intent = new Intent(activity, SoldaVioUserCenterActivity.class);
        activity.startActivity(intent);
        // Passing 0, 0 turns off the enter and exit animations, and it has to follow startActivity
        // to apply to that transition.
        activity.overridePendingTransition(0, 0);
        if (SoldaVioSdkCallBackManager.openUserCenterListener != null) {
            // A null message in the callback model marks the success case.
            SoldaVioSdkCallBackManager.openUserCenterListener.onSuccess(new SoldaVioSdkOpenUserCenterCallBackModel(null));
        }
    }

}
