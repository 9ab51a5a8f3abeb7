/*
 * Fixed SDK constants: the reported SDK version, the user agreement and privacy policy addresses,
 * and a token for interface signing.
 */
package com.soldavio.okjoysdk.config;

/**
 * @descriptions : SDK 常量类(不可随意改动)
 */
public class SoldaVioSdkConstant {

    /***** 固定值(不可随意改动) 【SDK版本号】 ****************************************/
    public static final String JOY_DEF_SDK_VERSION      = "1.6";

    /***** 固定值(不可随意改动) 【用户协议URL】 ****************************************/
    public static final String JOY_DEF_USER_PROTOCOL_URL                    = "https://sdk.example/UserAgreement2.html";                 // 通用

    /***** 固定值(不可随意改动) 【隐私政策URL】 ****************************************/
    public static final String JOY_DEF_PRIVACY_POLICY_URL                   = "https://docs.example/other/PrivacyPolicydlyx.html";                // 通用
    /**
     * Two more policy addresses are kept beside the general one. Nothing in this class chooses
     * among them, so the choice lies with the code that reads them.
     */
    public static final String JOY_DEF_PRIVACY_POLICY_URL_1                 = "https://docs.example/other/PrivacyPolicyhw_1.html";
    public static final String JOY_DEF_PRIVACY_POLICY_URL_166               = "https://docs.example/other/PrivacyPolicyhzyy.html";

    /***** 固定值(不可随意改动) 【SDK接口签名密钥】 ****************************************/
    public static final String JOY_DEF_SECRET_TOKEN     = "SECRET_TOKEN_PLACEHOLDER";


}
