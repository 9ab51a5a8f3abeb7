/*
 * Holds one shared static login callback. It is null until set, and assigning it replaces any
 * earlier listener.
 */
package com.soldavio.okjoysdk.callback;

import com.soldavio.okjoysdk.user.SoldaVioUserModel;

/**
 * SDK内部回调管理，登录页与token登录通过它汇总登录结果
 */
public class SoldaVioInsideCallBackManager {
    public static SoldaVioCallback<SoldaVioUserModel> insideLoginListener;
}
