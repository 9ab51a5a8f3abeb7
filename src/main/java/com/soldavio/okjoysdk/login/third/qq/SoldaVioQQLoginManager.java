package com.soldavio.okjoysdk.login.third.qq;

/**
 *      QQ 登录管理类
 */
public class SoldaVioQQLoginManager {
}
