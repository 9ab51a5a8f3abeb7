package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ================================================
 * 描述： 自定义的 SharedPreferences 工具类
 * ================================================
 */
public class SoldaVioSharedPreferencesUtil {

    /** 存储 String 类型的 key Value 键值对 **/
    public static void putString(Context context, String xmlFileName, String key, String value) {
        SharedPreferences mShared = context.getSharedPreferences(xmlFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShared.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // ignored here; a null value removes the key.
        editor.commit();
    }

    /** 获取 xml 中存储的 String 类型 key Value 键值对中指定 key 的值，如果 xml 中没有找到指定 key
     * 则返回空字符串**/
    public static String getString(Context context, String xmlFileName, String key) {
        SharedPreferences mShared = context.getSharedPreferences(xmlFileName, Context.MODE_PRIVATE);
        // An absent key and a stored empty string both come back as "", so callers cannot tell
        // them apart.
        return mShared.getString(key,"");
    }

    /** 存储 Boolean 类型的 key Value 键值对 **/
    public static void putBoolean(Context context, String xmlFileName, String key, boolean value) {
        SharedPreferences mShared = context.getSharedPreferences(xmlFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShared.edit();
        editor.putBoolean(key, value);
        // Same synchronous commit as putString.
        editor.commit();
    }

    /** 获取 xml 中存储的 Boolean 类型 key Value 键值对中指定 key 的值，如果 xml 中没有找到指定 key
     * 则返回 false**/
    public static boolean getBoolean(Context context, String xmlFileName, String key) {
        SharedPreferences mShared = context.getSharedPreferences(xmlFileName, Context.MODE_PRIVATE);
        return mShared.getBoolean(key, false);
    }

    /** 从 xml 中移除指定的 key Value 键值对 **/
    public static void remove(Context context, String xmlFileName, String key) {
        SharedPreferences mShared = context.getSharedPreferences(xmlFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShared.edit();
        editor.remove(key);
        // Removing a key that is absent still commits and leaves the stored values unchanged.
        editor.commit();
    }
}
