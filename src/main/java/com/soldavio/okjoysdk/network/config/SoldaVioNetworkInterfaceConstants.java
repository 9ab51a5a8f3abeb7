/*
 * Collects the SDK backend endpoint URLs as compile-time string constants. Most are built by
 * joining the SDK host, the common path and a query naming a controller (ct) and action (ac). For
 * example, the third-party login endpoint resolves to DEF_NET_SDK_HOST +
 * "/common/?ct=user&ac=thirdLogin". Save-file upload and download and the two anti-addiction
 * endpoints are full URLs on other hosts, and DEF_NET_HOST_PHALAPI names a separate host. Because
 * every value is a static final concatenation of constants, Java inlines it into referencing
 * classes, so changing a host requires recompiling callers.
 */
package com.soldavio.okjoysdk.network.config;

/**
 *      网络接口列表常量
 */
public class SoldaVioNetworkInterfaceConstants {

    // 托管服务器域名
    public final static String DEF_NET_HOST_PHALAPI = "https://phalapi.gamevendor.example";

    // 服务器公共路径
    public final static String DEF_NET_PATH_COMMON = "/common/";

    // SDK 服务器地址域名
    public final static String DEF_NET_SDK_HOST = "https://sdk.gamevendor.example";

    // SDK 服务器地址
    public final static String DEF_NET_PATH_SDK_COMMON = DEF_NET_SDK_HOST + DEF_NET_PATH_COMMON;

    // 三方登录/授权接口
    public final static String DEF_NET_INTERFACE_THIRD_LOGIN = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=thirdLogin";

    // 热云渠道回调
    public final static String DEF_NET_INTERFACE_AD_REPORT = DEF_NET_PATH_SDK_COMMON + "?ct=system&ac=adReport";

    // SDK 激活接口
    public final static String DEF_NET_INTERFACE_ACTIVE = DEF_NET_PATH_SDK_COMMON + "?ct=system&ac=activate";

    // 转化活跃接口
    public final static String DEF_NET_INTERFACE_LOGIN_ACTIVE = DEF_NET_PATH_SDK_COMMON + "?ct=system&ac=activateLogin";

    // 充值支付接口
    public final static String DEF_NET_INTERFACE_PAY_ORDER = DEF_NET_PATH_SDK_COMMON + "?ct=pay&ac=order";

    // 提交角色信息接口
    public final static String DEF_NET_INTERFACE_ROLE_INFO_LOGIN = DEF_NET_PATH_SDK_COMMON + "?ct=role&ac=login";
    // 升级角色信息接口
    public final static String DEF_NET_INTERFACE_ROLE_INFO_LEVEL = DEF_NET_PATH_SDK_COMMON + "?ct=role&ac=level";
    // 角色信息创建接口
    public final static String DEF_NET_INTERFACE_ROLE_INFO_CREATE = DEF_NET_PATH_SDK_COMMON + "?ct=role&ac=create";

    // 账密登录接口
    public final static String DEF_NET_INTERFACE_ACCOUNT_LOGIN = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=login";

    // 账号注册接口
    public final static String DEF_NET_INTERFACE_ACCOUNT_REGISTER = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=register";

    // Token 登录接口
    public final static String DEF_NET_INTERFACE_TOKEN_LOGIN = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=tokenLogin";

    // 发送验证码接口
    public final static String DEF_NET_INTERFACE_SEND_CODE = DEF_NET_PATH_SDK_COMMON + "?ct=sms&ac=send";

    // 手机号验证码登录接口
    public final static String DEF_NET_INTERFACE_PHONE_CODE_LOGIN = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=freeLogin";

    // 支付订单创建接口
    public final static String DEF_NET_INTERFACE_FUSION_ORDER = DEF_NET_PATH_SDK_COMMON + "?ct=pay&ac=fusionOrder";

    // 联运登录接口
    public final static String DEF_NET_INTERFACE_FUSION_LOGIN = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=fusionLogin";

    // 联运初始化并获取基础参数接口
    public final static String DEF_NET_INTERFACE_FUSION_INIT = DEF_NET_PATH_SDK_COMMON + "?ct=system&ac=fusionInit";

    // 联运回调验证接口
    public final static String DEF_NET_INTERFACE_FUSION_ORDER_VERIFY = DEF_NET_PATH_SDK_COMMON + "?ct=response&ac=fusionSdk";

    // 用户信息请求接口
    public final static String DEF_NET_INTERFACE_USER_INFO = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=info";

    // 实名制认证接口
    public final static String DEF_NET_INTERFACE_REAL_NAME = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=realName";

    // 用户激活接口
    public final static String DEF_NET_INTERFACE_IF_ACTIVATION = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=activation";

    // 激活码验证接口
    public final static String DEF_NET_INTERFACE_VERIFY_ACTIVATION = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=activationCode";

    // 消息功能通用接口
    public final static String DEF_NET_INTERFACE_NOTICE = DEF_NET_PATH_SDK_COMMON + "?ct=info&ac=notice";

    // 用户无效接口
    public final static String DEF_NET_INTERFACE_USER_INVALID = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=invalid";
    /**
     * Unlike its neighbours this is a full address of an HTML page on its own host, not a ct/ac
     * call on the SDK common path.
     */
    public final static String DEF_NET_USER_INVALID_TERMS = "https://download.gamevendor.example/other/zhzx.html";

    // 意外闪退（崩溃日志上传）接口
    public final static String DEF_NET_INTERFACE_CRASH_INFO = DEF_NET_PATH_SDK_COMMON + "?ct=system&ac=crash";

    // 获取客服信息接口
    public final static String DEF_NET_INTERFACE_CUSTOMER_SERVICE_INFO = DEF_NET_PATH_SDK_COMMON + "?ct=info&ac=customerService";

    // 游戏功能扩展接口
    public final static String DEF_NET_INTERFACE_GAME_EXTENDS = DEF_NET_PATH_SDK_COMMON + "?ct=system&ac=gameExtends";

    // SDK 退出登录提示语信息接口
    public final static String DEF_NET_INTERFACE_TIPS_INFO = DEF_NET_PATH_SDK_COMMON + "?ct=info&ac=sdkContent";

    // 公告功能接口
    public final static String DEF_NET_INTERFACE_GAME_POINT = DEF_NET_PATH_SDK_COMMON + "?ct=message&ac=timePoint";

    // 用户隐私政策接口
    public final static String DEF_NET_INTERFACE_PRIVACY_POLICY = DEF_NET_PATH_SDK_COMMON + "?ct=info&ac=policy";

    // 用户服务协议接口
    public final static String DEF_NET_INTERFACE_USER_PROTOCOL = DEF_NET_PATH_SDK_COMMON + "?ct=info&ac=protocol";

    // 游戏版本更新接口
    public final static String DEF_NET_INTERFACE_GAME_UPDATE = DEF_NET_PATH_SDK_COMMON + "?ct=info&ac=forceUpdate";

    // 在线验证接口
    public final static String DEF_NET_INTERFACE_ONLINE_VERIFY = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=onlineVerify";

    // 游戏存档上传接口
    public final static String DEF_NET_INTERFACE_ARCHIVES_UPLOAD_FILE = "https://file.gamevendor.example/Api/Normal/saveFile";

    // 游戏存档下载接口
    public final static String DEF_NET_INTERFACE_ARCHIVES_DOWNLOAD_FILE = "https://file.gamevendor.example/Api/Normal/getFile";

    // 统计接口
    public final static String DEF_NET_INTERFACE_ADV_PARAMS = DEF_NET_PATH_SDK_COMMON + "?ct=info&ac=advParams";

    // 实名及认证获取接口
    public final static String DEF_NET_INTERFACE_REAL_NAME_STATE = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=realNameState";

    // 防沉迷心跳接口
    public final static String DEF_NET_INTERFACE_ANTI_ADDICTION_HEART_BEAT = "https://real.gamevendor.example/index.php";

    // 防沉迷剩余时间获取
    public final static String DEF_NET_INTERFACE_ANTI_ADDICTION_REMAIN_TIME = "https://real.gamevendor.example/time.php";

    // 绑定手机号接口
    public final static String DEF_NET_INTERFACE_BIND_PHONE = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=bind";

    // 解绑手机号接口
    public final static String DEF_NET_INTERFACE_UNBIND_PHONE = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=unbind";

    // 支付状态接口
    public final static String DEF_NET_INTERFACE_PAY_STATUS = DEF_NET_PATH_SDK_COMMON + "?ct=pay&ac=status";

    // 修改密码接口
    public final static String DEF_NET_INTERFACE_EDIT_PASSWORD = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=editPassword";

    // 授权码请求接口
    public final static String DEF_NET_INTERFACE_OPEN_LOGIN = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=openLogin";

    // 游戏认证请求接口
    public final static String DEF_NET_AUTHENTICATION_ORDER = DEF_NET_PATH_SDK_COMMON + "?ct=pay&ac=authenticationOrder";

    // 玩家消费记录接口
    public final static String DEF_NET_INTERFACE_USER_TOTAL_PAY = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=detail";

    // 商品信息请求接口
    public final static String DEF_NET_INTERFACE_PRODUCT_INFO = DEF_NET_PATH_SDK_COMMON + "?ct=pay&ac=product";

    // 用户注册埋点上报接口
    public final static String DEF_NET_INTERFACE_REGISTER_REPORT = DEF_NET_PATH_SDK_COMMON + "?ct=user&ac=registerReport";

}
