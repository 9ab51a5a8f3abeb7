package com.soldavio.okjoysdk.api.api;

import android.app.Activity;
import android.content.Intent;

import com.soldavio.okjoysdk.api.apiInterface.SoldaVioSdkDispatcher;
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
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkInitModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkPayModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkRoleModel;
import com.soldavio.okjoysdk.app.SoldaVioSdkApplication;

/**
 * SDK入口类，所有功能都从此类调用
 *
 */

public class OKJOYSDK {

    /**
     * Copied once from the static SoldaVioSdkApplication.sdkDispatcher when the single instance is
     * built, which is on the first getInstance call. A later assignment to that static field does
     * not reach this one, so the static must be set before anything calls getInstance.
     */
    private SoldaVioSdkDispatcher sdkDispatcher = SoldaVioSdkApplication.sdkDispatcher;

    /**
     * Returns the dispatcher captured at construction, which is the same object every method of
     * this class forwards to.
     */
    public SoldaVioSdkDispatcher getSdkDispatcher() {
        return sdkDispatcher;
    }

    /**
     * Private, so the holder below is the only place an instance is created.
     */
    private OKJOYSDK() {
    }

    /**
     * The holder class is initialized on first use, and the JVM initializes a class only once.
     * INSTANCE is therefore built exactly once, and only when getInstance is first called.
     */
    private static class SoldaVioHolder {
        private static final OKJOYSDK INSTANCE = new OKJOYSDK();
    }

    /**
     * 获取sdk的入口实例
     *
     * @return
     */
    public static final OKJOYSDK getInstance() {
        return SoldaVioHolder.INSTANCE;
    }

    /**
     * The lifecycle methods pass their arguments through unchanged and check nothing here. If the
     * dispatcher is null, every call throws NullPointerException.
     */
    public void onCreate(final Activity context) {
        sdkDispatcher.onCreate(context);
    }

    public void onStart(Activity context) {
        sdkDispatcher.onStart(context);
    }

    public void onRestart(Activity context) {
        sdkDispatcher.onRestart(context);
    }

    public void onResume(Activity context) {
        sdkDispatcher.onResume(context);
    }

    public void onPause(Activity context) {
        sdkDispatcher.onPause(context);
    }

    public void onStop(Activity context) {
        sdkDispatcher.onStop(context);
    }

    public void onDestroy(Activity context) {
        sdkDispatcher.onDestroy(context);
    }

    /**
     * Unlike the other lifecycle methods, this one takes no Activity. Only the request code,
     * result code and Intent reach the dispatcher.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdkDispatcher.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 有关权限的统一回调处理
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        // All arguments, including both arrays, are forwarded as received.
        sdkDispatcher.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 设置初始化回调监听
     *
     * @param listener
     */
    public void setInitListener(SoldaVioSdkInitListener listener) {
        // This class keeps no listener of its own; each setter only hands the listener to the
        // dispatcher.
        sdkDispatcher.setInitListener(listener);
    }

    /**
     * 设置广告初始化回调监听
     *
     * @param listener
     */
    public void setAdInitListener(SoldaVioSdkAdInitListener listener) {
        sdkDispatcher.setAdInitListener(listener);
    }

    /**
     * 设置登录回调监听器
     *
     * @param listener
     */
    public void setLoginListener(SoldaVioSdkLoginListener listener) {
        sdkDispatcher.setLoginListener(listener);
    }

    /**
     * 设置切换账号回调监听
     *
     * @param listener
     */
    public void setLogoutListener(SoldaVioSdkLogoutListener listener) {
        sdkDispatcher.setLogoutListener(listener);
    }

    /**
     * 设置游戏退出回调监听
     *
     * @param listener
     */
    public void setExitListener(SoldaVioSdkExitListener listener) {
        sdkDispatcher.setExitListener(listener);
    }

    /**
     * 设置上报角色信息的回调监听
     *
     * @param listener
     */
    public void setSubmitRoleListener(SoldaVioSdkSubmitRoleListener listener) {
        sdkDispatcher.setSubmitRoleListener(listener);
    }

    /**
     * 设置支付回调监听
     *
     * @param listener
     */
    public void setPayListener(SoldaVioSdkPayListener listener) {
        sdkDispatcher.setPayListener(listener);
    }

    /**
     * 设置打开用户中心的回调监听
     *
     * @param listener
     */
    public void setOpenUserCenterListener(SoldaVioSdkOpenUserCenterListener listener) {
        sdkDispatcher.setOpenUserCenterListener(listener);
    }

    /**
     * 设置激励广告加载设置回调监听
     *
     * @param listener
     */
    public void setRewardAdListener(SoldaVioSdkRewardAdListener listener) {
        sdkDispatcher.setRewardAdListener(listener);
    }

    /**
     * 设置插屏广告回调监听
     *
     * @param listener
     */
    public void setInterstitialAdListener(SoldaVioSdkInterstitialAdListener listener) {
        sdkDispatcher.setInterstitialAdListener(listener);
    }

    /**
     * 设置实名验证监听
     *
     * @param listener
     */
    public void setRealNameListener(SoldaVioSdkRealNameListener listener) {
        sdkDispatcher.setRealNameListener(listener);
    }

    /**
     * 设置上传档案的结果回调监听
     *
     * @param listener
     */
    public void setArchivesUploadFileListener(SoldaVioSdkArchivesUploadFileListener listener) {
        sdkDispatcher.setArchivesUploadFileListener(listener);
    }

    /**
     * 设置检测获取档案的回调监听
     *
     * @param listener
     */
    public void setArchivesGetFileListener(SoldaVioSdkArchivesGetFileListener listener) {
        sdkDispatcher.setArchivesGetFileListener(listener);
    }

    /**
     * 设置上报游戏进度点的监听
     *
     * @param listener
     */
    public void setGameProgressPointListener(SoldaVioSdkGamePointListener listener) {
        sdkDispatcher.setGameProgressPointListener(listener);
    }

    /**
     * sdk日志开关
     *
     * @param isOpen
     */
    public void setLogOpen(boolean isOpen) {
        sdkDispatcher.setLogOpen(isOpen);
    }

    /**
     * sdk初始化
     *
     * @param activity
     */
    public void init(Activity activity, final SoldaVioSdkInitModel soldaVioSdkInitModel) {
        // The init model is passed through unchanged, and this class does not validate it.
        sdkDispatcher.init(activity, soldaVioSdkInitModel);
    }

    /**
     * 登录
     *
     * @param activity
     */
    public void login(Activity activity) {
        sdkDispatcher.login(activity);
    }

    /**
     * 切换账号
     *
     * @param activity
     */
    public void logout(Activity activity) {
        sdkDispatcher.logout(activity);
    }

    /**
     * 游戏退出
     *
     * @param activity
     */
    public void exit(Activity activity) {
        sdkDispatcher.exit(activity);
    }

    /**
     * 提交角色信息
     *
     * @param activity
     * @param userId
     * @param soldaVioSdkRoleModel
     */
    public void submitRoleInfo(Activity activity, String userId, SoldaVioSdkRoleModel soldaVioSdkRoleModel) {
        sdkDispatcher.submitRoleInfo(activity, userId, soldaVioSdkRoleModel);
    }

    /**
     * 支付接口
     *
     * @param activity
     * @param userId
     * @param soldaVioSdkPayModel
     */
    public void pay(Activity activity, String userId, SoldaVioSdkPayModel soldaVioSdkPayModel) {
        // userId and the pay model are forwarded together with no checks here.
        sdkDispatcher.pay(activity, userId, soldaVioSdkPayModel);
    }

    /**
     * 打开用户中心
     *
     * @param activity
     */
    public void openUserCenter(Activity activity) {
        sdkDispatcher.openUserCenter(activity);
    }

    /**
     * 展示激励广告
     *
     * @param activity
     */
    public void showRewardAd(Activity activity, String adLabel) {
        sdkDispatcher.showRewardAd(activity, adLabel);
    }

    /**
     * 展示插屏广告
     *
     * @param activity
     */
    public void showInterstitialAd(Activity activity, String adLabel) {
        sdkDispatcher.showInterstitialAd(activity, adLabel);
    }

    /**
     * 上传档案
     *
     * @param activity
     * @param filePath
     * @param fileName
     */
    public void archivesUpLoadFile(Activity activity, String filePath, final String fileName) {
        // filePath and fileName are forwarded as given.
        sdkDispatcher.archivesUpLoadFile(activity, filePath, fileName);
    }

    /**
     * 获取档案
     *
     * @param activity
     * @param needDownload
     * @param filePath
     */
    public void archivesGetFile(Activity activity, boolean needDownload, String filePath) {
        // needDownload and filePath both reach the dispatcher unchanged.
        sdkDispatcher.archivesGetFile(activity, needDownload, filePath);
    }

    /**
     * 关闭实名悬浮窗的入口
     *
     * @param activity
     */
    public void closeRightAgeFloatDialog(Activity activity) {
        sdkDispatcher.closeRightAgeFloatDialog(activity);
    }

    /**
     * 设置切换账号的开关
     *
     * @param activity
     * @param isClose
     */
    public void setSdkAccountChangeClose(Activity activity, boolean isClose) {
        // isClose is forwarded as given, along with the Activity.
        sdkDispatcher.setSdkAccountChangeClose(activity, isClose);
    }

    /**
     * 上报游戏的进度点
     *
     * @param activity
     * @param pointKey   游戏进度点key
     * @param pointValue 游戏进度点value
     */
    public void submitGameProgressPoint(Activity activity, String pointKey, String pointValue) {
        sdkDispatcher.submitGameProgressPoint(activity, pointKey, pointValue);
    }

}
