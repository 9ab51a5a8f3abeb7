/*
 * Keeps SDK-wide settings and status in public static fields that any code can read and overwrite
 * without synchronization. Flags start false and the verify token starts as an empty string. The
 * other strings and the role model start null until assigned, so readers must handle null.
 */
package com.soldavio.okjoysdk.config;

import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkRoleModel;

/**
 * SDK运行时配置与状态
 */
public class SoldaVioSdkConfig {
    // 渠道标志
    public static String JOY_DEF_PLATFORM;
    // 游戏id
    public static String JOY_DEF_GAME_ID;
    // 广告id
    public static String JOY_DEF_ADID;
    // 是否已调用初始化接口
    public static boolean JOY_DEF_HAS_CALL_INIT = false;
    // 初始化成功之前是否已调用登录接口
    public static boolean JOY_DEF_HAS_CALL_Login = false;
    // 是否已初始化成功
    public static boolean JOY_DEF_HAS_INIT = false;
    // 是否已登录
    public static boolean JOY_DEF_HAS_LOGIN = false;
    // SDK启动大图地址
    public static String JOY_DEF_SDK_IMAGE_URL;
    // 是否开启防沉迷
    public static boolean JOY_DEF_ANTI_ADDICTION = false;
    // 防外挂登录令牌
    public static String JOY_DEF_ONLINE_VERIFY = "";
    // 当前角色信息
    public static SoldaVioSdkRoleModel JOY_DEF_ROLE_INFO_MODEL;
    // 是否关闭切换账号
    public static boolean JOY_DEF_CLOSE_ACCOUNT_CHANGE = false;
    // 本次启动是否已展示公告
    public static boolean JOY_DEF_HAS_SHOW_NOTICE = false;
    // 第三方登录参数
    public static String JOY_DEF_WX_APPID;
    public static String JOY_DEF_QQ_APPID;
    public static String JOY_DEF_TAP_APPID;
    public static String JOY_DEF_TAP_APPSECRET;
}
