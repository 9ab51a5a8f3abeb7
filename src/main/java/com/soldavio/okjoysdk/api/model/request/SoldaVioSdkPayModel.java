/*
 * Collects the payment parameters set by the caller: product, order, channel, extra info, role and
 * server details, VIP level, power, balance and currency. It is Serializable so it can travel as
 * an Intent extra. Every field is a String, and any new field must also be serializable, or
 * writing the object fails at runtime. Channel, product name and description, VIP level, power,
 * balance and currency have setters but no getters, so only serialization carries them onward.
 */
package com.soldavio.okjoysdk.api.model.request;

import java.io.Serializable;

/**
 * 支付参数，经Intent传递所以可序列化
 */
public class SoldaVioSdkPayModel implements Serializable {
    private String productId;
    /**
     * The caller's own order id; getOrderId returns it unchanged.
     */
    private String orderId;
    /**
     * Setter only; no method in this class returns this value.
     */
    private String channel;
    /**
     * Opaque text carried through as given; nothing here checks its length or format.
     */
    private String extraInfo;
    private String productName;
    private String productDesc;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vipLevel;
    private String power;
    /**
     * Kept as text without numeric checks, so "12.5" and "abc" are both stored unchanged.
     */
    private String balance;
    private String currency;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
