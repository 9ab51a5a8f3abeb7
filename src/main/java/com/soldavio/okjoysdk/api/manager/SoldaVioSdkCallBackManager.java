/*
 * Holds one public static slot per listener type, shared by all code in the process, so any class
 * can read a slot to notify the game or assign it a new listener. Every slot starts null until
 * assigned, so code that reads one must handle null before calling it.
 */
package com.soldavio.okjoysdk.api.manager;

import com.soldavio.okjoysdk.api.listener.SoldaVioSdkAdInitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkArchivesGetFileListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkArchivesUploadFileListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkExitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkGamePointListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkInitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkInterstitialAdListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkLoginListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkLogoutListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkOpenUserCenterListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkPayListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkRealNameListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkRewardAdListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkSubmitRoleListener;

/**
 * 通知游戏接入方的回调监听
 *
 */
public class SoldaVioSdkCallBackManager {

    /**
     * Each slot keeps only the last listener assigned to it, and a later assignment replaces the
     * earlier one rather than adding to it.
     */
    public static SoldaVioSdkInitListener initListener;
    public static SoldaVioSdkAdInitListener adInitListener;
    public static SoldaVioSdkLoginListener loginListener;
    public static SoldaVioSdkLogoutListener logoutListener;
    public static SoldaVioSdkExitListener exitListener;
    /**
     * This slot is named roleListener, while its type is SoldaVioSdkSubmitRoleListener.
     */
    public static SoldaVioSdkSubmitRoleListener roleListener;
    public static SoldaVioSdkPayListener payListener;
    public static SoldaVioSdkOpenUserCenterListener openUserCenterListener;
    public static SoldaVioSdkRewardAdListener rewardAdListener;
    public static SoldaVioSdkInterstitialAdListener interstitialAdListener;
    public static SoldaVioSdkRealNameListener realNameListener;
    public static SoldaVioSdkArchivesUploadFileListener archivesUploadFileListener;
    public static SoldaVioSdkArchivesGetFileListener archivesGetFileListener;
    /**
     * This slot's type, SoldaVioSdkGamePointListener, is also the type that
     * setGameProgressPointListener accepts.
     */
    public static SoldaVioSdkGamePointListener gamePointListener;

}
