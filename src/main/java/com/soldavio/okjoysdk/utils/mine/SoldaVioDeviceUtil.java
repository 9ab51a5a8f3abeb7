/*
 * Gathers device, app, locale and network attributes as strings. The device id, IMEI, MAC address
 * and Android id are cached in the shared-preferences file OK_JOY_SHARED_PREFERENCES_FILE_COMMON,
 * each under its own key. For each of these, the cache is read first, the system source is queried
 * only when the cached value is empty, and a non-empty result is stored. The installed-app list is
 * cached instead in a static field for the life of the process. Many getters catch exceptions and
 * return a fixed default such as "", "0", "-1" or null rather than throwing.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class SoldaVioDeviceUtil {

    //获取设备id
    public static String getDeviceId(Context context) {
        // A cached non-empty id is returned without touching any other source.
        String deviceId = SoldaVioSharedPreferencesUtil.getString(context, "OK_JOY_SHARED_PREFERENCES_FILE_COMMON", "deviceid");
        if (TextUtils.isEmpty(deviceId)) {
            //如果是Android11(R)或者以上版本，获取oaid
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and above the OAID is tried first. Below that level, or when the OAID
                // is empty, SoldaVioNewDeviceIdUtil supplies the id.
                deviceId = SoldaVioOaidUtil.getOaid(context);
            }
            //oaid没获取到，或者是Android11以下版本，获取deviceId
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = SoldaVioNewDeviceIdUtil.getDeviceId(context);
            }
            // Only a non-empty result is cached, so an empty one makes the next call run the whole
            // chain again.
            if (!TextUtils.isEmpty(deviceId)) {
                SoldaVioSharedPreferencesUtil.putString(context, "OK_JOY_SHARED_PREFERENCES_FILE_COMMON", "deviceid", deviceId);
            }
        }
        return deviceId;
    }

    //获取游戏名称
    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Resolves the name through the label resource id. A labelRes of 0 makes getString
            // throw, which ends in the catch and returns null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    //获取系统版本号
    public static String getOsVersion() {
        String osVersion = "";
        try {
            osVersion = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osVersion;
    }


    public static String getAppVersionCode(Context context) {
        int versionCode = -1;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // Returned as text; a missing package leaves -1, giving "-1".
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode + "";
    }

    //品牌+型号
    public static String getBrand() {
        String result = "";
        try {
            // Brand and model joined by '#', for example a brand of "google" with model "Pixel"
            // gives "google#Pixel".
            result = Build.BRAND + "#" + Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getLanguage() {
        Locale currentLocale;
        // On API 24 and above the first entry of the user's locale list is used instead of the
        // default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = LocaleList.getDefault().get(0);
        } else {
            currentLocale = Locale.getDefault();
        }
        String language = currentLocale.getLanguage();
        String country = currentLocale.getCountry();
        // For example, locale en_US gives "en-US", while a locale with no country gives "en-".
        return String.format("%s-%s", language, country);
    }

    public static boolean isI18n() {
        String language = getLanguage();
        // True unless the tag is exactly one of the three listed; "zh-SG" or a bare "zh-" counts
        // as international.
        return !language.equals("zh-CN") && !language.equals("zh-HK") && !language.equals("zh-TW");
    }

    //获取时间戳
    public static String getTimestampStr() {
        // Whole seconds, not milliseconds, with the fraction truncated by integer division.
        return System.currentTimeMillis() / 1000 + "";
    }

    public static boolean isOsVersionGreaterEqualTen(Context context) {
        // A null context returns false. Otherwise the result depends only on the API level being
        // 29 or higher.
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }


    public static String getImei(Context context) {
        String imei = SoldaVioSharedPreferencesUtil.getString(context, "OK_JOY_SHARED_PREFERENCES_FILE_COMMON", "imei");
        if (TextUtils.isEmpty(imei)) {
            imei = "";
            try {
                TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Without READ_PHONE_STATE, or on API 29 and above, no query runs. imei stays
                // empty and is not cached, so later calls try again.
                if (SoldaVioSystemPermissionUtil.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                    if (!isOsVersionGreaterEqualTen(context)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On API 26 to 28, slot 0 is tried first and slot 1 only when slot 0
                            // gives nothing.
                            imei = mTm.getImei(0);
                            if (TextUtils.isEmpty(imei)) {
                                imei = mTm.getImei(1);
                            }
                        } else {
                            // Below API 26, the single-id call is used, then a reflective call for
                            // slot 1 when that is empty.
                            imei = mTm.getDeviceId();
                            if (TextUtils.isEmpty(imei)) {
                                imei = getDeviceIdBySlot(context, "getDeviceId", 1);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The return inside finally means an exception still yields whatever imei held,
                // and any non-empty value is still cached.
                if (!TextUtils.isEmpty(imei)) {
                    SoldaVioSharedPreferencesUtil.putString(context, "OK_JOY_SHARED_PREFERENCES_FILE_COMMON", "imei", imei);
                }
                return imei;
            }
        }
        return imei;
    }

    public static String getOperator(Context mContext) {
        int type = 4;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String ProvidersName = telephonyManager.getSimOperator();
            if (ProvidersName != null) {
                // Matches the SIM operator code against three groups, giving 1, 2 or 3. Any other
                // code, a null code or an exception leaves the default 4.
                if (ProvidersName.equals("46000") || ProvidersName.equals("46002") || ProvidersName.equals("46004") || ProvidersName.equals("46007")) {
                    type = 1;
                } else if (ProvidersName.equals("46001") || ProvidersName.equals("46006") || ProvidersName.equals("46009")) {
                    type = 2;
                } else if (ProvidersName.equals("46003") || ProvidersName.equals("46005") || ProvidersName.equals("46011")) {
                    type = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because the return is inside finally, the method returns the type even after an
            // exception.
            return String.valueOf(type);
        }
    }

    //获取mac地址
    public static String getMacAddress(Context context) {
        String macAddress = SoldaVioSharedPreferencesUtil.getString(context, "OK_JOY_SHARED_PREFERENCES_FILE_COMMON", "mac");
        if (TextUtils.isEmpty(macAddress)) {
            // This fallback is non-empty, so the finally block caches it. A device where wlan0
            // yields no address keeps the fallback in preferences from then on.
            macAddress = "02:00:00:00:00:00";
            try {
                Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
                while (enumeration.hasMoreElements()) {
                    NetworkInterface nif = enumeration.nextElement();
                    // Only the interface named wlan0 is read; every other interface is skipped.
                    if (nif.getName().equals("wlan0")) {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes != null && macBytes.length != 0) {
                            StringBuilder builder = new StringBuilder();
                            for (byte b : macBytes) {
                                // Each byte becomes two uppercase hex digits plus ':'. A negative
                                // byte prints as its unsigned value, for example -1 prints as FF.
                                builder.append(String.format("%02X:", b));
                            }
                            if (builder.length() > 0) {
                                // Drops the trailing separator, so "AA:BB:" becomes "AA:BB".
                                builder.deleteCharAt(builder.length() - 1);
                            }
                            macAddress = builder.toString();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!TextUtils.isEmpty(macAddress)) {
                    SoldaVioSharedPreferencesUtil.putString(context, "OK_JOY_SHARED_PREFERENCES_FILE_COMMON", "mac", macAddress);
                }
                return macAddress;
            }
        }
        return macAddress;
    }

    //获取包名
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    //获取大小
    public static String getPackageSize(Context context) {
        String pkgName = "";
        Integer packageSize = 0; // 包的大小
        try {
            pkgName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            String packageName = packageInfo.packageName;/*获得安装包名*/
            // Scans the installed applications for this app's own package and takes the length of
            // its publicSourceDir file in bytes. The result stays "0" when no match is found or
            // any step fails.
            List<ApplicationInfo> list = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (int i = 0; i < list.size(); i++) {
                ApplicationInfo application = list.get(i);
                if (application.packageName.equals(packageName)) {
                    String publicSourceDir = application.publicSourceDir;/*获得应用的目录*/
                    File apkFile = new File(publicSourceDir);/*文件为当前应用目录*/
                    packageSize = Integer.valueOf((int) apkFile.length());/*文件大小*/
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageSize + "";
    }

    public static String getAndroidId(Context context) {
        String androidId = SoldaVioSharedPreferencesUtil.getString(context, "OK_JOY_SHARED_PREFERENCES_FILE_COMMON", "androidid");
        if (TextUtils.isEmpty(androidId)) {
            // A null or empty system value becomes "" and is not cached, so it is read again on
            // the next call.
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (!TextUtils.isEmpty(androidId)) {
                SoldaVioSharedPreferencesUtil.putString(context, "OK_JOY_SHARED_PREFERENCES_FILE_COMMON", "androidid", androidId);
            } else {
                androidId = "";
            }
        }
        return androidId;
    }

    public static String getAppFirstInstallTime(Context context) {
        if (context == null) {
            return "";
        }
        Context ctx = context.getApplicationContext();
        PackageManager packageManager = ctx.getPackageManager();
        try {
            PackageInfo ctxPkgInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            long firstInstallTime = ctxPkgInfo.firstInstallTime;
            // firstInstallTime is in milliseconds and is divided down to whole seconds. The method
            // returns "0" when the package is not found and "" for a null context.
            return String.valueOf(firstInstallTime / 1000L);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0";
    }

    //获取连网状态
    public static String getNetworkType(Context context) {
        String netType = "unavailable";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns "unavailable" unless there is an active network that reports itself available.
        // Otherwise it returns that network's type name.
        if (networkInfo != null && networkInfo.isAvailable()) {
            netType = networkInfo.getTypeName();
            SoldaVioLogUtil.d("当前联网类型：" + "type = " + netType + "，name = " + networkInfo.getExtraInfo());
        }
        return netType;
    }

    /**
     * Process-wide cache of the joined app names. An empty result is rebuilt on the next call
     * because the check is on emptiness.
     */
    private static String applist = "";

    public static String getInstalledAppList(Context context) {
        if (!TextUtils.isEmpty(applist)) {
            return applist;
        }
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        StringBuilder builder = new StringBuilder();
        int num = 0;
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo packageInfo = packageInfoList.get(i);
            // Only apps that are neither system apps nor updated system apps are counted.
            if (isUserApp(packageInfo)) {
                String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                // The first name is added without a comma. Names are appended while num is 0 to
                // 100, and the loop breaks when num reaches 101, so at most 101 names are joined.
                if (num == 0) {
                    builder.append(appName);
                } else if (num > 100) {
                    break;
                } else {
                    builder.append(",");
                    builder.append(appName);
                }
                num++;
            }
        }
        applist = builder.toString();
        return applist;
    }

    // 既不是系统应用，也不是更新过的系统应用
    private static boolean isUserApp(PackageInfo packageInfo) {
        // Either flag marks a system app, so an updated system app is excluded as well.
        boolean isSysApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        boolean isSysUpd = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        return !isSysApp && !isSysUpd;
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reflects the debuggable flag of the running app. Any exception gives false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static void copyContentToClipboard(Context context, String content) {
        // Empty content is ignored. Otherwise the text replaces the primary clip under the fixed
        // label "label".
        if (TextUtils.isEmpty(content)) return;
        String label = "label";
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(label, content);
        cmb.setPrimaryClip(mClipData);
    }

    private static String getDeviceIdBySlot(Context context, String predictedMethodName, int slotId) {
        String imei = "";
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Looks up a public method with the given name that takes one int on the runtime
            // TelephonyManager class and invokes it with slotId. A null result returns null, and
            // any exception, including a missing method, returns "".
            Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);
            Object[] obParameter = new Object[1];
            obParameter[0] = slotId;
            Object ob_phone = getSimID.invoke(telephony, obParameter);
            imei = ob_phone != null ? ob_phone.toString() : null;
        } catch (Exception e) {
            imei = "";
        }
        return imei;
    }
}
