/*
 * Receives rewarded ad events. onReward is separate from onRewardedAdPlayEnd, and all events share
 * one SoldaVioSdkAdPlayCallBackModel type, told apart only by method.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdPlayCallBackModel;

public interface SoldaVioSdkRewardAdListener {
    void onRewardedAdPlayStart(SoldaVioSdkAdPlayCallBackModel model);

    void onRewardedAdPlayEnd(SoldaVioSdkAdPlayCallBackModel model);

    void onRewardedAdPlayFailed(SoldaVioSdkAdPlayCallBackModel model);

    void onRewardedAdPlayClicked(SoldaVioSdkAdPlayCallBackModel model);

    void onReward(SoldaVioSdkAdPlayCallBackModel model);

    void onRewardedAdClosed(SoldaVioSdkAdPlayCallBackModel model);
}
