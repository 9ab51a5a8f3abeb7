/*
 * Bridges events to the Kuaishou SDK. init builds a config reflectively through a nested builder
 * class, create then setAppId, setAppName and build, and passes the result to the static init.
 * Page, activation, register and pay events each map to a single static call.
 */
package com.soldavio.okjoysdk.function.marketad;

import android.app.Activity;
import android.content.Context;

import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;

/**
 * 快手转化事件上报（反射调用）
 */
public class SoldaVioKuaiShouActionSDKReflect extends SoldaVioCommonAdApi {

    public SoldaVioKuaiShouActionSDKReflect() {
        super("com.kwai.monitor.log.TurboAgent");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (!hasSdk()) {
            return;
        }
        // callOn returns null for a null target, so if any step fails the later steps return null
        // too. The config is then null and init is skipped.
        Object builder = callOn("com.kwai.monitor.log.TurboConfig$TurboConfigBuilder", "create", context);
        builder = callOn(builder, "setAppId", SoldaVioMetadataUtil.getKsAppId(context));
        builder = callOn(builder, "setAppName", SoldaVioMetadataUtil.getKsAppName(context));
        Object config = callOn(builder, "build");
        if (config != null) {
            call("init", config);
        }
    }

    @Override
    public void onResume(Activity activity) {
        call("onPageResume", activity);
    }

    @Override
    public void onPause(Activity activity) {
        call("onPagePause", activity);
    }

    @Override
    public void activateApp(Activity activity) {
        call("onAppActive");
    }

    @Override
    public void registerEvent(Activity activity) {
        call("onRegister");
    }

    @Override
    public void payEvent(String amount) {
        try {
            // The Double autoboxes and then unboxes into a double parameter during invoke. An
            // amount that cannot be parsed is dropped without a log entry.
            call("onPay", Double.parseDouble(amount));
        } catch (NumberFormatException ignored) {
        }
    }
}
