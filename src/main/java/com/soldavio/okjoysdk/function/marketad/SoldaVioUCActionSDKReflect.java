/*
 * Bridges events to the UC Gism SDK. init builds a config through the vendor's builder and passes
 * it to the static init. Register and pay events are built as event objects from a static event
 * builder class, then handed to onEvent. Every reflective step yields null on failure, so a broken
 * chain sends nothing.
 */
package com.soldavio.okjoysdk.function.marketad;

import android.app.Activity;
import android.content.Context;

import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;

/**
 * UC转化事件上报（反射调用）
 */
public class SoldaVioUCActionSDKReflect extends SoldaVioCommonAdApi {

    private static final String EVENT_BUILDER = "com.gism.sdk.GismEventBuilder";

    public SoldaVioUCActionSDKReflect() {
        super("com.gism.sdk.GismSDK");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (!hasSdk()) {
            return;
        }
        // The chain is newBuilder, then appID, appName and build. A null at any step turns every
        // later step into null.
        Object builder = callOn("com.gism.sdk.GismConfig", "newBuilder", context);
        builder = callOn(builder, "appID", SoldaVioMetadataUtil.getUCAppId(context));
        builder = callOn(builder, "appName", SoldaVioMetadataUtil.getUCAppName(context));
        Object config = callOn(builder, "build");
        if (config != null) {
            call("init", config);
        }
    }

    @Override
    public void activateApp(Activity activity) {
        call("onLaunchApp");
    }

    @Override
    public void registerEvent(Activity activity) {
        if (!hasSdk()) {
            return;
        }
        // Calling the inner callOn on the class name makes it static. The returned builder object
        // is then called as an instance.
        Object event = callOn(callOn(EVENT_BUILDER, "onRegisterEvent"), "isRegisterSuccess", true);
        event = callOn(event, "build");
        if (event != null) {
            call("onEvent", event);
        }
    }

    @Override
    public void payEvent(String amount) {
        if (!hasSdk()) {
            return;
        }
        try {
            Object event = callOn(callOn(EVENT_BUILDER, "onPayEvent"), "isPaySuccess", true);
            // Float.parseFloat accepts "6.5". Input that cannot be parsed throws and is ignored,
            // so the event is skipped.
            event = callOn(callOn(event, "payAmount", Float.parseFloat(amount)), "build");
            if (event != null) {
                call("onEvent", event);
            }
        } catch (NumberFormatException ignored) {
        }
    }
}
