/*
 * Receives interstitial ad events. Every event, failure included, gets the same
 * SoldaVioSdkAdPlayCallBackModel type, so a listener tells events apart only by which method is
 * called.
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdPlayCallBackModel;

public interface SoldaVioSdkInterstitialAdListener {
    void onInterstitialAdPlayStart(SoldaVioSdkAdPlayCallBackModel model);

    void onInterstitialAdPlayEnd(SoldaVioSdkAdPlayCallBackModel model);

    void onInterstitialAdPlayFailed(SoldaVioSdkAdPlayCallBackModel model);

    void onInterstitialAdShow(SoldaVioSdkAdPlayCallBackModel model);

    void onInterstitialAdClicked(SoldaVioSdkAdPlayCallBackModel model);

    void onInterstitialAdClose(SoldaVioSdkAdPlayCallBackModel model);
}
