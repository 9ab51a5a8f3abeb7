/*
 * Creates the MDID SDK implementation by loading its class by name and calling its no-argument
 * constructor. The first instance created is kept in a static map keyed by class name, so later
 * calls return that same object. Load and construction failures are logged and give null; null is
 * not cached, so each later call tries again.
 */
package com.soldavio.okjoysdk.utils.reflect;

import android.util.Log;

import com.soldavio.okjoysdk.utils.mdid.SoldaVioMdidSdk;

import java.util.HashMap;

public class SoldaVioReflectHelper {

    private static final String TAG = "soldavio_sdk_log"; // log的TAG
    /**
     * Maps a fully qualified class name to the instance built for it; getMdidSdk puts only
     * non-null instances here.
     */
    private static HashMap<String, Object> reflectObjectCache = new HashMap<>();

    /**
     * 根据类名反射获取对象
     * @param className String: 类名，包含包名
     * */
    private static<T> T getSdkWithReflect(String className){
        T reflectObject = null;
        Class targetClass = null;

        try {
            targetClass = Class.forName(className);
            reflectObject = (T) targetClass.newInstance();
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getSdkWithReflect: " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "getSdkWithReflect: " + e.getMessage());
        } catch (InstantiationException e) {
            Log.e(TAG, "getSdkWithReflect: " + e.getMessage());
        }

        // targetClass is null only when Class.forName failed; when the class loaded but
        // construction failed, reflectObject is still null, so every failure returns null.
        if (targetClass == null)
            return null;
        return reflectObject;
    }

    /**
     *  获取MDID SDK反射对象
     * */
    public static SoldaVioMdidSdk getMdidSdk(){
        if (reflectObjectCache.get("com.soldavio.okjoysdk.utils.mdid.SoldaVioMdidSdkImp") != null)
            return (SoldaVioMdidSdk) reflectObjectCache.get("com.soldavio.okjoysdk.utils.mdid.SoldaVioMdidSdkImp");

        // A class that does not implement SoldaVioMdidSdk throws ClassCastException here, not inside
        // getSdkWithReflect.
        SoldaVioMdidSdk mdidSdk = getSdkWithReflect("com.soldavio.okjoysdk.utils.mdid.SoldaVioMdidSdkImp");
        if (mdidSdk == null)
            return null;

        reflectObjectCache.put("com.soldavio.okjoysdk.utils.mdid.SoldaVioMdidSdkImp", mdidSdk);
        return mdidSdk;
    }

}
