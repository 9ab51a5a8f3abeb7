/*
 * Bridges events to the ByteDance applog SDK. init builds the config with its public constructor
 * and passes it to the AppLog entry class. Register and purchase events go through a separate
 * static helper class, and lifecycle and user id events go to AppLog.
 */
package com.soldavio.okjoysdk.function.marketad;

import android.app.Activity;
import android.content.Context;

import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;

/**
 * 头条转化事件上报（反射调用）
 */
public class SoldaVioTouTiaoActionSDKReflect extends SoldaVioCommonAdApi {

    private static final String REPORT_HELPER = "com.bytedance.applog.GameReportHelper";

    public SoldaVioTouTiaoActionSDKReflect() {
        super("com.bytedance.applog.AppLog");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (!hasSdk()) {
            return;
        }
        // 渠道号用SDK自己的广告ID
        Object config = newInstance("com.bytedance.applog.InitConfig",
                SoldaVioMetadataUtil.getTouTiaoAppId(context), SoldaVioMetadataUtil.getOkAdId(context));
        // newInstance returns null when no constructor fits, and init is then skipped.
        if (config != null) {
            call("init", context, config);
        }
    }

    @Override
    public void onResume(Activity activity) {
        call("onResume", activity);
    }

    @Override
    public void onPause(Activity activity) {
        call("onPause", activity);
    }

    @Override
    public void setUserUniqueID(String userId) {
        call("setUserUniqueID", userId);
    }

    @Override
    public void registerEvent(Activity activity) {
        if (hasSdk()) {
            // callOn on a class name does not check hasSdk, so the guard keeps a missing SDK from
            // causing a lookup failure and an error log on every event.
            callOn(REPORT_HELPER, "onEventRegister", "", true);
        }
    }

    @Override
    public void payEvent(String amount) {
        if (!hasSdk()) {
            return;
        }
        try {
            // Eight arguments are passed, the last one being the parsed amount. An amount such as
            // "6.00" fails Integer.parseInt, and the event is dropped without a log entry.
            callOn(REPORT_HELPER, "onEventPurchase", "", "", "", 1, "", "¥", true, Integer.parseInt(amount));
        } catch (NumberFormatException ignored) {
        }
    }
}
