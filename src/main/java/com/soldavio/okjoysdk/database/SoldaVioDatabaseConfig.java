/*
 * Holds the SQLite database name, schema version, three table names and the column names that the
 * database helper joins into its create-table statements. A rename here changes the schema only
 * where a table is created, because existing tables are never altered.
 */
package com.soldavio.okjoysdk.database;

public class SoldaVioDatabaseConfig {

    /* 数据库默认名 */
    public static final String DEF_JOY_DB_NAME = "soldavio";
    /* 数据库默认版本号 */
    public static final int DEF_JOY_DB_VERSION = 3;
    /* 数据库订单验证记录表 */
    public static final String DEF_JOY_DB_TABLE_ORDER_VERIFY = "order_verify_record";
    /* 数据库登录记录表 */
    public static final String DEF_JOY_DB_TABLE_USER_LOGIN_RECORD = "user_login_record";
    /* 数据库融合订单验证记录表 */
    public static final String DEF_JOY_DB_TABLE_FUSION_ORDER_VERIFY = "fusion_order_verify_record";

    /* 用户ID字段 */
    public static final String DEF_JOY_TABLE_KEY_USER_ID = "userId";
    /* SDK订单ID字段 */
    public static final String DEF_JOY_TABLE_KEY_SDK_ORDER_ID = "sdkOrderId";
    /* 游戏订单ID字段 */
    public static final String DEF_JOY_TABLE_KEY_GAME_ORDER_ID = "gameOrderId";
    /* 产品ID字段 */
    public static final String DEF_JOY_TABLE_KEY_PRODUCT_ID = "productId";
    /* 产品名称字段 */
    public static final String DEF_JOY_TABLE_KEY_PRODUCT_NAME = "productName";
    /* 产品价格字段 */
    public static final String DEF_JOY_TABLE_KEY_PRICE = "price";
    /* 支付渠道字段 */
    public static final String DEF_JOY_TABLE_KEY_PAY_TYPE = "payType";
    /* 持续时间字段 */
    public static final String DEF_JOY_TABLE_KEY_DURATION = "duration";
    /* 登录方式字段 */
    public static final String DEF_JOY_TABLE_KEY_LOGIN_TYPE = "loginType";
    /* 用户名字字段 */
    public static final String DEF_JOY_TABLE_KEY_USER_NAME = "userName";
    /* 密码字段 */
    public static final String DEF_JOY_TABLE_KEY_PASSWORD = "passWord";
    /* 手机号字段 */
    public static final String DEF_JOY_TABLE_KEY_PHONE = "phone";
    /* 真实姓名字段 */
    public static final String DEF_JOY_TABLE_KEY_REAL_NAME = "realName";
    /* 身份证字段 */
    public static final String DEF_JOY_TABLE_KEY_ID_CARD = "idCard";
    /* 是否用户实名字段 */
    public static final String DEF_JOY_TABLE_KEY_IS_REAL = "isReal";
    /* 是否成年字段 */
    public static final String DEF_JOY_TABLE_KEY_IS_ADULT = "isAdult";
    /* 用户年龄字段 */
    public static final String DEF_JOY_TABLE_KEY_AGE = "AGE";
    /* 验证时间字段 */
    public static final String DEF_JOY_TABLE_KEY_VERIFY_TIME = "verifyTime";
    /* 失败重试时间字段 */
    public static final String DEF_JOY_TABLE_KEY_FAILED_RETRY_TIME = "failedRetryTime";
    /* 平台字段 */
    public static final String DEF_JOY_TABLE_KEY_PLATFORM = "platform";
}
