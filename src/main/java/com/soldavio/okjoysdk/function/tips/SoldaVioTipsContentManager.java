/*
 * Fetches the SDK tips list once and keeps it in a static field. cacheTips starts the request, and
 * a successful reply replaces the list, while a failure leaves the previous list in place and logs
 * the error.
 */
package com.soldavio.okjoysdk.function.tips;

import android.app.Activity;

import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

import java.util.ArrayList;

/**
 * 缓存SDK各提示语
 */
public class SoldaVioTipsContentManager {

    /**
     * This starts empty rather than null, and it is replaced as a whole, never modified in place.
     */
    private static ArrayList<SoldaVioTipsInfoModel> tipsList = new ArrayList<>();

    public static void cacheTips(Activity activity) {
        SoldaVioInterfaceUtil.tipsInfoInterfaceRequest(activity, new SoldaVioInterfaceListener<ArrayList<SoldaVioTipsInfoModel>>() {
            @Override
            public void onSuccess(ArrayList<SoldaVioTipsInfoModel> list) {
                // A null result becomes an empty list, which keeps the field non-null.
                tipsList = list != null ? list : new ArrayList<SoldaVioTipsInfoModel>();
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.e("缓存提示语失败，code = " + code + " message = " + message);
            }
        });
    }
}
