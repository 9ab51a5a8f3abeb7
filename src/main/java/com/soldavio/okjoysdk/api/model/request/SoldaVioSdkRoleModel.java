/*
 * Holds role information for a report, keyed by the scene field. All values are Strings and none
 * are validated here. Power, balance and currency have setters but no getters, so this class never
 * exposes them.
 */
package com.soldavio.okjoysdk.api.model.request;

/**
 * 角色信息参数，scene为create、login或其他（等级变化）
 */
public class SoldaVioSdkRoleModel {
    /**
     * Any string is accepted; the class never checks it against create or login, so an unknown
     * scene stays as given.
     */
    private String scene;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vipLevel;
    /**
     * Setter only, like balance and currency below; no method in this class returns it.
     */
    private String power;
    /**
     * Stored as text with no format check, so whatever the caller passes is kept unchanged.
     */
    private String createTime;
    private String balance;
    private String currency;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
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

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
