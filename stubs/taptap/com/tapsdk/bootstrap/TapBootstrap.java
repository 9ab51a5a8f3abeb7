// Stand-in for the TapTap sign-in SDK (com.tapsdk / com.tds): sign-in services are not rebuilt here.
package com.tapsdk.bootstrap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.bootstrap.account.TapLoginResultListener;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.tds.common.entities.AccessToken;
import com.tds.common.entities.TapConfig;

/**
 * No token is ever held; every login is reported as loginFail on the main thread.
 */
public class TapBootstrap {
    private static TapConfig config;
    private static TapLoginResultListener listener;

    /**
     * Only stores the config, which nothing here reads; the activity is ignored and no sign-in
     * service is set up, unlike the TapTap SDK.
     */
    public static void init(Activity activity, TapConfig tapConfig) {
        config = tapConfig;
    }

    public static AccessToken getCurrentToken() {
        return null;
    }

    public static void logout() {
    }

    /**
     * Shows no sign-in screen, unlike the TapTap SDK; the listener is read when the post runs, so
     * one registered before then still gets the failure.
     */
    public static void login(Activity activity, int type, String... permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.loginFail(new TapError("TapTap 登录在此环境不可用"));
        });
    }

    public static void registerLoginResultListener(TapLoginResultListener resultListener) {
        listener = resultListener;
    }
}
