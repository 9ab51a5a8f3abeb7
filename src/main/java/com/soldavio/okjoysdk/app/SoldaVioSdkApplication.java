/*
 * Acts as the process-wide entry point. attachBaseContext starts crash collection, and onCreate
 * stores the context, builds the shared callback dispatcher and picks one ad SDK bridge by name.
 * State sits in public static fields that other code reads directly, so they hold values only
 * after onCreate has run. The exception is currentActivity, which the lifecycle listener keeps
 * pointing at the last resumed activity. Secondary processes get their own WebView data directory
 * suffix.
 */
package com.soldavio.okjoysdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.soldavio.okjoysdk.api.apiInterface.SoldaVioSdkDispatcher;
import com.soldavio.okjoysdk.function.crash.SoldaVioCrashCollect;
import com.soldavio.okjoysdk.function.marketad.SoldaVioBaiDuActionSDKReflect;
import com.soldavio.okjoysdk.function.marketad.SoldaVioCommonAdApi;
import com.soldavio.okjoysdk.function.marketad.SoldaVioGDTActionSDKReflect;
import com.soldavio.okjoysdk.function.marketad.SoldaVioKuaiShouActionSDKReflect;
import com.soldavio.okjoysdk.function.marketad.SoldaVioTouTiaoActionSDKReflect;
import com.soldavio.okjoysdk.function.marketad.SoldaVioUCActionSDKReflect;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;

public class SoldaVioSdkApplication extends Application {
    private static final String TAG = "soldavio_sdk_log";

    /**
     * Null until onCreate assigns it.
     */
    public static Context mAppContext;
    public static Context getAppContext() {
        return mAppContext;
    }

    /**
     * Last resumed activity, or null once that activity is destroyed; only the lifecycle callbacks
     * below write it.
     */
    public static Activity currentActivity;
    // SDK回调分发
    public static SoldaVioSdkDispatcher sdkDispatcher;
    // 联运广告
    public static SoldaVioCommonAdApi commonAdApi;

    public SoldaVioSdkApplication() {
        Log.i(TAG, "SoldaVioSdkApplication()");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i(TAG, "SoldaVioSdkApplication attachBaseContext");
        Log.i(TAG, "SoldaVioSdkApplication attachBaseContext getApplicationContext: " + getApplicationContext());
        // Runs before onCreate, so crash collection starts ahead of all SDK setup; it relies on
        // the override below returning this instance.
        SoldaVioCrashCollect.loop(getApplicationContext());
    }

    /**
     * Returns this Application itself instead of delegating to the base context, so the same
     * object comes back whether it is called from attachBaseContext or later.
     */
    public Context getApplicationContext() {
        return SoldaVioSdkApplication.this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "SoldaVioSdkApplication onCreate");
        Log.i(TAG, "SoldaVioSdkApplication onCreate getApplicationContext: " + getApplicationContext());
        mAppContext = getApplicationContext();
        // Registered before the dispatcher and ad SDK are created, so activities resumed from here
        // on are tracked.
        registerActivityLifecycle();
        sdkDispatcher = new SoldaVioSdkDispatcher(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            String packageName = getPackageName();
            // Android P and later do not let processes share one WebView data directory. Each
            // process whose name differs from the package name uses its name as a suffix, and this
            // must happen before any WebView is created in that process.
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // 联运广告初始化
        String adSdkName = SoldaVioMetadataUtil.getAdSdkName(this);
        // The match is exact and case-sensitive. An empty or unrecognised name leaves commonAdApi
        // null, so no ad SDK is initialised.
        if (!TextUtils.isEmpty(adSdkName)) {
            if (adSdkName.equals("OkBaiDuActionSDK")) {
                commonAdApi = new SoldaVioBaiDuActionSDKReflect();
            } else if (adSdkName.equals("OkGDTActionSDK")) {
                commonAdApi = new SoldaVioGDTActionSDKReflect();
            } else if (adSdkName.equals("OkKuaiShouActionSDK")) {
                commonAdApi = new SoldaVioKuaiShouActionSDKReflect();
            } else if (adSdkName.equals("OkUCActionSDK")) {
                commonAdApi = new SoldaVioUCActionSDKReflect();
            } else if (adSdkName.equals("TouTiaoActionSDK")) {
                commonAdApi = new SoldaVioTouTiaoActionSDKReflect();
            }
            if (commonAdApi != null) {
                commonAdApi.init(this);
            }
        }
    }

    /**
     * 监听目前正在运行的Activity有哪些
     */
    private void registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.i(TAG, "ActivityLifecycleCallbacks onActivityCreated: " + activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.i(TAG, "ActivityLifecycleCallbacks onActivityStarted: " + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i(TAG, "ActivityLifecycleCallbacks onActivityResumed: " + activity);
                // Each resume overwrites the previous value: if A resumes and then B resumes, B is
                // current.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i(TAG, "ActivityLifecycleCallbacks onActivityPaused: " + activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.i(TAG, "ActivityLifecycleCallbacks onActivityStopped: " + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.i(TAG, "ActivityLifecycleCallbacks onActivitySaveInstanceState: " + activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.i(TAG, "ActivityLifecycleCallbacks onActivityDestroyed: " + activity);
                // Clears only if the destroyed activity is still current: if A is destroyed after
                // B resumed, currentActivity stays B.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }
}
