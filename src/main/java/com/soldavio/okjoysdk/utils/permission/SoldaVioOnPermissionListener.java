package com.soldavio.okjoysdk.utils.permission;

/**
 * ================================================
 * 描述：权限请求结果回调监听
 * ================================================
 */
public interface SoldaVioOnPermissionListener {
    /**
     * 权限请求的结果回调
     * @param granted  true 授予了对应权限  false 没有授权对应权限
     */
    void onPermissionResult(boolean granted);
}
