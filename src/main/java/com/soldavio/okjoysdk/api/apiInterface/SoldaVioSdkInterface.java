/*
 * Declares the calls an SDK implementation must provide: Activity lifecycle and result hooks, one
 * setter per listener type, and the calls that start SDK work such as init, login, pay, ads,
 * archive upload and fetch, and progress reporting. Its methods match, by name and parameters, the
 * public methods of OKJOYSDK other than getInstance and getSdkDispatcher, and each of those
 * forwards its arguments unchanged. Every method returns void, so any outcome can only reach the
 * game through a listener set here.
 */
package com.soldavio.okjoysdk.api.apiInterface;

import android.app.Activity;
import android.content.Intent;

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

/**
 * SDK功能接口
 *
 */
public interface SoldaVioSdkInterface {
    /**
     * The lifecycle hooks are named after the Activity callbacks and each receives the Activity
     * that the facade's same-named method was given.
     */
    void onCreate(final Activity context);

    void onStart(Activity context);

    void onRestart(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);

    /**
     * Unlike the hooks around it, this one receives no Activity, only the request code, the result
     * code and the returned Intent.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * permissions and grantResults are the paired arrays from the Android permission result, where
     * grantResults[i] is the outcome for permissions[i].
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * Each setter takes exactly one listener type, and no setter here returns the previous
     * listener.
     */
    void setInitListener(SoldaVioSdkInitListener listener);

    void setAdInitListener(SoldaVioSdkAdInitListener listener);

    void setLoginListener(SoldaVioSdkLoginListener listener);

    void setLogoutListener(SoldaVioSdkLogoutListener listener);

    void setExitListener(SoldaVioSdkExitListener listener);

    void setSubmitRoleListener(SoldaVioSdkSubmitRoleListener listener);

    void setPayListener(SoldaVioSdkPayListener listener);

    void setOpenUserCenterListener(SoldaVioSdkOpenUserCenterListener listener);

    void setRewardAdListener(SoldaVioSdkRewardAdListener listener);

    void setInterstitialAdListener(SoldaVioSdkInterstitialAdListener listener);

    void setRealNameListener(SoldaVioSdkRealNameListener listener);

    void setArchivesUploadFileListener(SoldaVioSdkArchivesUploadFileListener listener);

    void setArchivesGetFileListener(SoldaVioSdkArchivesGetFileListener listener);

    void setGameProgressPointListener(SoldaVioSdkGamePointListener listener);

    void setLogOpen(boolean isOpen);

    /**
     * The final on the model parameter applies only to this declaration and does not bind
     * implementations.
     */
    void init(Activity activity, final SoldaVioSdkInitModel soldaVioSdkInitModel);

    void login(Activity activity);

    void logout(Activity activity);

    void exit(Activity activity);

    /**
     * userId is passed as its own argument beside the role model rather than inside it, and pay
     * takes it the same way.
     */
    void submitRoleInfo(Activity activity, String userId, SoldaVioSdkRoleModel soldaVioSdkRoleModel);

    void pay(Activity activity, String userId, SoldaVioSdkPayModel soldaVioSdkPayModel);

    void openUserCenter(Activity activity);

    /**
     * adLabel is a plain string that the facade passes through as given, and showInterstitialAd
     * takes it the same way.
     */
    void showRewardAd(Activity activity, String adLabel);

    void showInterstitialAd(Activity activity, String adLabel);

    void closeRightAgeFloatDialog(Activity activity);

    /**
     * filePath is the local file to upload. fileName may be empty.
     */
    void archivesUpLoadFile(Activity activity, String filePath, final String fileName);

    /**
     * filePath is where the file is saved. It may be null when needDownload is false.
     */
    void archivesGetFile(Activity activity, boolean needDownload, String filePath);

    void setSdkAccountChangeClose(Activity activity, boolean isClose);

    /**
     * pointKey and pointValue are separate strings, so one call reports a single key and value
     * pair.
     */
    void submitGameProgressPoint(Activity activity, String pointKey, String pointValue);

}
