/*
 * Mutable holder for one account. SoldaVioCurrentUserManager serializes all of it to JSON.
 * SoldaVioUserLoginRecordDBManager stores only the user id, name, password, phone, login type,
 * real-name data, age and the two flags, so token, time, vsign, isNew and isTokenLogin are lost in
 * login records.
 */
package com.soldavio.okjoysdk.user;

/**
 * 用户信息，当前用户与登录记录都以它保存
 */
public class SoldaVioUserModel {
    private String userId;
    private String userName;
    private String passWord;
    private String phone;
    private String token;
    private String time;
    private String vsign;
    /**
     * Kept as a string both in the JSON and in the AGE column.
     */
    private String age;
    /**
     * Held as a string, unlike the boolean flags below, and not stored in login records.
     */
    private String isNew;
    private String realName;
    private String idCard;
    /**
     * Stored in login records by ordinal, so it must be non-null for the record to be saved.
     */
    private SoldaVioSdkLoginType loginType;
    /**
     * Saved as 1 or 0 in login records; Gson writes it under the field name isReal.
     */
    private boolean isReal;
    private boolean isAdult;
    /**
     * Kept only in memory and in the current-user JSON; login records always read it back as
     * false.
     */
    private boolean isTokenLogin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVsign() {
        return vsign;
    }

    public void setVsign(String vsign) {
        this.vsign = vsign;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public SoldaVioSdkLoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(SoldaVioSdkLoginType loginType) {
        this.loginType = loginType;
    }

    public boolean isReal() {
        return isReal;
    }

    public void setReal(boolean isReal) {
        this.isReal = isReal;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public void setAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public boolean isTokenLogin() {
        return isTokenLogin;
    }

    public void setTokenLogin(boolean isTokenLogin) {
        this.isTokenLogin = isTokenLogin;
    }
}
