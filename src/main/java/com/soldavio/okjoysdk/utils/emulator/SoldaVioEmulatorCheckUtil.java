/*
 * Guesses whether the app runs in an emulator by matching Build fields and one kernel system
 * property against known emulator markers. getSingleInstance lazily creates one shared object.
 * isEmulator computes the answer on its first call and returns the cached value after that. Both
 * are synchronized, so concurrent first calls compute only once, and any error during the check
 * counts as a real device.
 */
package com.soldavio.okjoysdk.utils.emulator;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 模拟器检测：根据几项设备信息与系统属性粗略判断，结果缓存（每个请求都会调用）
 */
public class SoldaVioEmulatorCheckUtil {

    private static SoldaVioEmulatorCheckUtil instance;

    /**
     * Boxed so that null can mean not yet checked; once set, the value never changes.
     */
    private Boolean isEmulator;

    public static synchronized SoldaVioEmulatorCheckUtil getSingleInstance() {
        if (instance == null) {
            instance = new SoldaVioEmulatorCheckUtil();
        }
        return instance;
    }

    public synchronized boolean isEmulator(Context context) {
        if (isEmulator == null) {
            try {
                isEmulator = check();
            } catch (Throwable e) {
                isEmulator = false;
            }
        }
        return isEmulator;
    }

    private static boolean check() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        // Any single match decides. Brand and device must both start with generic, since either
        // one alone is not treated as enough.
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")
                || lower(Build.MANUFACTURER).contains("genymotion")
                || (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic"))
                || product.contains("sdk") || product.contains("vbox") || product.contains("emulator")
                || hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")
                || "1".equals(systemProperty("ro.kernel.qemu"));
    }

    private static String lower(String value) {
        // Null fields become empty strings, so the checks above never throw on missing values and
        // simply don't match.
        return value == null ? "" : value.toLowerCase();
    }

    /**
     * 读取系统属性，读不到时为空串
     */
    private static String systemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure
            // yields an empty string, which never equals 1.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable e) {
            return "";
        }
    }
}
