package com.soldavio.okjoysdk.utils.permission;

import android.app.Activity;

/**
 * ================================================
 * 描述： 自定义的系统权限申请类
 * ================================================
 */
public class SoldaVioPermissionRequest {

    // 执行申请的 Activity
    private Activity mActivity;
    // 要申请的权限名称
    private String mPermission;

    /**
     * 构造函数
     * @param activity 从哪一个 Activity 发起权限申请
     */
    private SoldaVioPermissionRequest(Activity activity){
        mActivity = activity;
    }

    /**
     * 静态方法初始化本工具类对象
     * @param activity 从哪一个 Activity 发起权限申请
     * @return 返回本类对象
     */
    public static SoldaVioPermissionRequest with(Activity activity){
        return new SoldaVioPermissionRequest(activity);
    }

    /**
     * 设置要申请的权限 name
     * @param permission 要申请的权限
     * @return 返回本类对象
     */
    public SoldaVioPermissionRequest permission(String permission) {
        // A permission not set before request() is passed on as null.
        mPermission = permission;
        return this;
    }

    /**
     * 发起申请
     * @param permissionListener 申请权限的回调
     */
    public void request(SoldaVioOnPermissionListener permissionListener){
        // constant is always false here; each request's fragment keeps its own listener.
        SoldaVioPermissionFragment.newInstance(mPermission, false).prepareRequest(mActivity, permissionListener);
    }
}
