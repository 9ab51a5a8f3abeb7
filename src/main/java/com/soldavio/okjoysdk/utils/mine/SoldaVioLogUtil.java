package com.soldavio.okjoysdk.utils.mine;

import android.util.Log;

/**
 * Logging stays off until setLogOpen(true). Every level drops null messages instead of passing
 * them to Log.
 */
public class SoldaVioLogUtil {

    /** 日志输出前缀 */
    public static final String TAG = "soldavio_sdk_log";
    /** 日志输出开关标识，默认关闭 */
    private static boolean isOpen;

    /**
     * 开启或关闭 SDK 中的日志，如果传入的为 false 则关闭，传入 true 开启
     *
     * @param open 是否开启日志
     * */
    public static void setLogOpen(boolean open) {
        isOpen = open;
    }

    /**
     * 输出 V 级日志信息
     * @param msg 日志信息
     */
    public static void v(String msg){
        if (isOpen && null != msg) {
            Log.v(TAG, msg);
        }
    }

    /**
     * 输出 D 级日志信息
     * @param msg 日志信息
     */
    public static void d(String msg){
        if (isOpen && null != msg){
            Log.d(TAG, msg);
        }
    }

    /**
     * 输出 I 级日志信息
     * @param msg 日志信息
     */
    public static void i(String msg){
        if (isOpen && null != msg) {
            Log.i(TAG, msg);
        }
    }

    /**
     * 输出 W 级日志信息
     * @param msg 日志信息
     */
    public static void w(String msg) {
        if (isOpen && null != msg){
            Log.w(TAG, msg);
        }
    }

    /**
     * 输出 E 级日志信息
     * @param msg 日志信息
     */
    public static void e(String msg){
        if (isOpen && null != msg){
            Log.e(TAG, msg);
        }
    }


}
