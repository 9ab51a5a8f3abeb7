/*
 * Lazily created single instance for WeChat login, reached only through getInstance.
 */
package com.soldavio.okjoysdk.login.third.wx;

/**
 *      微信登录
 */
public class SoldaVioWXLoginManager {

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private SoldaVioWXLoginManager() {
    }

    public static final SoldaVioWXLoginManager getInstance() {
        return SoldaVioHolder.instance;
    }

    /**
     * The JVM creates the instance on first access to this holder.
     */
    private static class SoldaVioHolder {
        private static final SoldaVioWXLoginManager instance = new SoldaVioWXLoginManager();
    }
}
