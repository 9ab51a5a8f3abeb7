/*
 * Implements the SDK's public entry points for a host game. It forwards activity lifecycle events
 * to the optional ad and analytics object in SoldaVioSdkApplication.commonAdApi, and runs the
 * init, login, logout, exit, payment, role, user-center and save-file flows by handing off to
 * manager classes. Init is a chain of asynchronous steps: privacy prompt, device-id SDK setup,
 * update check, tip caching, then the server init request. Its result is recorded in global flags
 * on SoldaVioSdkConfig that later calls read. Login registers an internal callback in
 * SoldaVioInsideCallBackManager.insideLoginListener before showing the notice and age screens, so
 * token login, and any other code that calls that listener, ends in one post-login pipeline.
 * Results reach the game through static listeners on SoldaVioSdkCallBackManager.
 */
package com.soldavio.okjoysdk.api.apiInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soldavio.okjoysdk.antiAddiction.SoldaVioAntiAddictionManager;
import com.soldavio.okjoysdk.antiAddiction.SoldaVioOnlineVerifyManager;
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
import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkInitModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkPayModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkRoleModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkExitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkInitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkLoginCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkLogoutCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkRealNameCallBackModel;
import com.soldavio.okjoysdk.app.SoldaVioSdkApplication;
import com.soldavio.okjoysdk.archives.SoldaVioArchivesManager;
import com.soldavio.okjoysdk.callback.SoldaVioCallback;
import com.soldavio.okjoysdk.callback.SoldaVioInsideCallBackManager;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.entity.base.SoldaVioError;
import com.soldavio.okjoysdk.entity.response.SoldaVioInitResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioLoginResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioUserInfoResponseModel;
import com.soldavio.okjoysdk.function.activation.SoldaVioActivationManager;
import com.soldavio.okjoysdk.function.activationCode.SoldaVioActivationCodeManager;
import com.soldavio.okjoysdk.function.gamePoint.SoldaVioGamePointManager;
import com.soldavio.okjoysdk.function.loginBanner.SoldaVioLoginBannerManager;
import com.soldavio.okjoysdk.function.notice.SoldaVioNoticeManager;
import com.soldavio.okjoysdk.function.permission.SoldaVioPermissionTipsManager;
import com.soldavio.okjoysdk.function.rightAge.SoldaVioAgeFloatManager;
import com.soldavio.okjoysdk.function.rightAge.SoldaVioRightAgeManager;
import com.soldavio.okjoysdk.function.sdkImage.SoldaVioSDKImageManager;
import com.soldavio.okjoysdk.function.socket.SoldaVioOnlineSocketManager;
import com.soldavio.okjoysdk.function.tips.SoldaVioTipsContentManager;
import com.soldavio.okjoysdk.function.update.SoldaVioGameUpdateManager;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.pay.Manager.SoldaVioPayManager;
import com.soldavio.okjoysdk.pay.Manager.SoldaVioVerifyOrderManager;
import com.soldavio.okjoysdk.roleInfo.SoldaVioRoleInfoManager;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.user.SoldaVioSdkLoginType;
import com.soldavio.okjoysdk.user.SoldaVioUserLoginRecordDBManager;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.usercenter.manager.SoldaVioUserCenterManager;
import com.soldavio.okjoysdk.utils.mine.SoldaVioAppUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;
import com.soldavio.okjoysdk.utils.reflect.SoldaVioReflectHelper;
import com.soldavio.okjoysdk.view.activity.SoldaVioLoginActivity;
import com.soldavio.okjoysdk.view.dialog.SoldaVioCustomTipsDialog;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

public class SoldaVioSdkInterfaceImpl implements SoldaVioSdkInterface {

    /**
     * Last Activity handed to init, to login, or to any method that receives a non-null one.
     * Logout, exit and the delegating calls fall back to it when they are passed null, and the
     * onLogout branch of login uses it rather than the activity captured in its closure.
     */
    private Activity mActivity;

    /**
     * Returns whatever Activity was stored last, which is null until init, login or another
     * Activity-taking call has stored one.
     */
    public Activity getmActivity() {
        return mActivity;
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    /**
     * Hands the restarted activity to the anti-addiction manager to restore its heartbeat; the
     * same loop is stopped by resetSDK on logout or on a repeat login.
     */
    @Override
    public void onRestart(Activity activity) {
        //重启防沉迷
        SoldaVioAntiAddictionManager.restoreHeartBeat(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // commonAdApi is optional and may be null, so each use in this class is guarded. On resume
        // the object is told that the app started and then that the activity resumed, in that
        // order.
        if (null != SoldaVioSdkApplication.commonAdApi) {
            SoldaVioSdkApplication.commonAdApi.startApp(activity);
            SoldaVioSdkApplication.commonAdApi.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (null != SoldaVioSdkApplication.commonAdApi) {
            SoldaVioSdkApplication.commonAdApi.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Runs outside the null check, so the age float is destroyed for each destroyed activity
        // whether or not an ad object exists.
        SoldaVioAgeFloatManager.getInstance().destroy(activity);
        if (null != SoldaVioSdkApplication.commonAdApi) {
            SoldaVioSdkApplication.commonAdApi.onDestroy(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code, permissions and results are forwarded; the activity argument is
        // not passed on.
        if (null != SoldaVioSdkApplication.commonAdApi) {
            SoldaVioSdkApplication.commonAdApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setLogOpen(boolean enable) {
        // The okState metadata value overrides the caller. "release" forces logging off and
        // "debug" forces it on, compared ignoring case, while an empty or any other value leaves
        // the caller's flag in effect. Example: with okState "Debug" and enable false, logging is
        // turned on.
        String okState = SoldaVioMetadataUtil.getOkState(SoldaVioSdkApplication.getAppContext());
        if (TextUtils.isEmpty(okState)) {
            SoldaVioLogUtil.setLogOpen(enable);
        } else {
            if (okState.equalsIgnoreCase("release")) {
                SoldaVioLogUtil.setLogOpen(false);
            } else if (okState.equalsIgnoreCase("debug")) {
                SoldaVioLogUtil.setLogOpen(true);
            } else {
                SoldaVioLogUtil.setLogOpen(enable);
            }
        }
    }

    @Override
    public void setInitListener(SoldaVioSdkInitListener listener) {

    }

    @Override
    public void init(final Activity activity, final SoldaVioSdkInitModel initModel) {
        // Stored before the first asynchronous step, so calls made while init is still running
        // already have an activity to fall back on.
        mActivity = activity;
        // Each step below runs only from the previous step's callback: privacy prompt, device-id
        // SDK start, update check, tip caching, and the server init request. Declining the prompt
        // exits the process instead of reporting an init failure.
        SoldaVioPermissionTipsManager.permissionTips(activity, new SoldaVioPermissionTipsManager.SoldaVioPermissionTipsListener() {
            @Override
            public void onContinue(boolean isInit) {
                // getMdidSdk is called again for each use, and the two entry calls run only when
                // it returns non-null, so init goes on without that SDK.
                if (SoldaVioReflectHelper.getMdidSdk() != null) {
                    SoldaVioReflectHelper.getMdidSdk().InitEntry(activity);
                    SoldaVioReflectHelper.getMdidSdk().InitSdk(activity);
                }
                SoldaVioLogUtil.d("检查更新");
                //检查更新
                SoldaVioGameUpdateManager.checkGameUpdate(activity, new SoldaVioGameUpdateManager.SoldaVioGameUpdateListener() {
                    @Override
                    public void onContinue() {
                        //缓存各提示语
                        SoldaVioTipsContentManager.cacheTips(activity);
                        //初始化接口
                        SoldaVioInterfaceUtil.initInterfaceRequest(activity, new SoldaVioInterfaceListener<SoldaVioInitResponseModel>() {
                            @Override
                            public void onSuccess(SoldaVioInitResponseModel model) {
                                SoldaVioLogUtil.d("初始化成功");
                                // An initstatus of "0" means the server has closed init. The user
                                // sees a message dialog, confirming exits the game, and the game's
                                // init listener is not called in this branch. Any other value is
                                // treated as open.
                                if (model.getData().getInitstatus().equals("0")) {
                                    //初始化接口关闭
                                    SoldaVioLogUtil.d("初始化状态：关闭");
                                    //错误日志打印逻辑，若初始化状为false时，获取初始化状态返回的message，若message为空，则打印默认日志
                                    String initstatusmsg = model.getData().getInitstatusmsg();
                                    // Falls back to a fixed message, so the dialog has text even
                                    // when the server sends none.
                                    if (TextUtils.isEmpty(initstatusmsg)) {
                                        initstatusmsg = "已禁止登录，点击确认退出游戏";
                                    }
                                    SoldaVioLogUtil.d(initstatusmsg);
                                    //提示
                                    SoldaVioCustomTipsDialog tipsDialog = new SoldaVioCustomTipsDialog(activity);
                                    tipsDialog.setMessage(initstatusmsg).show();
                                    tipsDialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                                        @Override
                                        public void onCancelButtonClick(View view) {

                                        }

                                        @Override
                                        public void onSureButtonClick(View view) {
                                            SoldaVioAppUtil.exitGameProcess(activity);
                                        }
                                    });
                                } else {
                                    //初始化接口开启
                                    SoldaVioLogUtil.d("初始化状态：开启");
                                    //是否是第一次初始化
                                    if (!SoldaVioSdkConfig.JOY_DEF_HAS_INIT) {
                                        SoldaVioSdkConfig.JOY_DEF_HAS_INIT = true;
                                        //初始化之前已调用了登录接口
                                        if (SoldaVioSdkConfig.JOY_DEF_HAS_CALL_Login) {
                                            SoldaVioLogUtil.d("调用初始化之前已调用登录，现已初始化成功，自动调用登录");
                                            SoldaVioActivationManager.loginActivate(activity, SoldaVioMetadataUtil.getOkAdId(activity));
                                            login(activity);
                                        }
                                    }

                                    // The start image URL is kept in global config, then requested
                                    // with a null listener, so init carries on without waiting for
                                    // the download.
                                    SoldaVioSdkConfig.JOY_DEF_SDK_IMAGE_URL = model.getData().getSdkindeximage();
                                    //下载SDK启动大图
                                    SoldaVioSDKImageManager.loadImage(activity, SoldaVioSdkConfig.JOY_DEF_SDK_IMAGE_URL, null);
                                    //激活APP 统计设备信息
                                    SoldaVioActivationManager.deviceActivate(activity, SoldaVioMetadataUtil.getOkAdId(activity));
                                    if (null != SoldaVioSdkApplication.commonAdApi) {
                                        SoldaVioSdkApplication.commonAdApi.activateApp(activity);
                                    }
                                    //判断是否开启防沉迷
                                    if (!TextUtils.isEmpty(model.getData().getIsantiaddiction()) && model.getData().getIsantiaddiction().equals("1")) {
                                        SoldaVioSdkConfig.JOY_DEF_ANTI_ADDICTION = true;
                                        SoldaVioLogUtil.d("防沉迷已开启");
                                    } else {
                                        SoldaVioSdkConfig.JOY_DEF_ANTI_ADDICTION = false;
                                        SoldaVioLogUtil.d("防沉迷已关闭");
                                    }
                                    //回调初始化监听
                                    if (null != SoldaVioSdkCallBackManager.initListener) {
                                        SoldaVioSdkCallBackManager.initListener.onSuccess(new SoldaVioSdkInitCallBackModel("初始化成功"));
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                // On failure the server message is shown. Confirming restarts the
                                // whole of init with the same model, including the privacy prompt
                                // and the update check, while the cancel handler does nothing.
                                SoldaVioLogUtil.e("初始化失败，code = " + code + " message = " + message);
                                SoldaVioCustomTipsDialog tipsDialog = new SoldaVioCustomTipsDialog(activity);
                                tipsDialog.setMessage(message).show();
                                tipsDialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                                    @Override
                                    public void onCancelButtonClick(View view) {

                                    }

                                    @Override
                                    public void onSureButtonClick(View view) {
                                        init(activity, initModel);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onRefuse() {
                // Refusing the privacy prompt ends the game process; the game's init listener
                // hears nothing.
                SoldaVioLogUtil.d("用户拒绝同意隐私协议，退出游戏");
                SoldaVioAppUtil.exitGameProcess(activity);
            }
        });
    }

    @Override
    public void setLoginListener(SoldaVioSdkLoginListener listener) {

    }

    @Override
    public void login(final Activity activity) {
        // Stored so the nested onLogout branch, which reads mActivity, acts on the activity of the
        // latest login call.
        mActivity = activity;
        //Activity实现登录接口的回调
        SoldaVioInsideCallBackManager.insideLoginListener = new SoldaVioCallback<SoldaVioUserModel>() {
            @Override
            public void onSuccess(SoldaVioUserModel model) {
                //登录回调汇总
                if (null != SoldaVioSdkCallBackManager.loginListener) {
                    SoldaVioLogUtil.d("登录回调汇总");
                    //Cdkey激活
                    SoldaVioActivationCodeManager.activation(activity, model.getUserId(), new SoldaVioActivationCodeManager.SoldaVioActivationOnListener() {
                        @Override
                        public void onContinueLogin() {
                            // The registration report and online-verify request are sent before
                            // the user is cached; the online-verify call gets a null listener, so
                            // login does not wait for its result.
                            String okAdId = SoldaVioMetadataUtil.getOkAdId(activity);
                            //上报 用户注册接口
                            SoldaVioActivationManager.userRegisterReport(activity, okAdId, model.getUserId());
                            //防外挂登录验证
                            SoldaVioOnlineVerifyManager.getOnlineVerify(activity, model.getUserId(), null);
                            //缓存当前用户
                            SoldaVioCurrentUserManager.saveUser(activity, model);
                            //是否开启防沉迷
                            SoldaVioAntiAddictionManager.antiAddictionStep(activity, model, new SoldaVioAntiAddictionManager.AntiAddictionOnListener() {
                                @Override
                                public void onContinueLogin(SoldaVioUserModel userModel) {
                                    // Set before any callback to the game, so a later login call
                                    // from the game counts as a repeat and runs resetSDK first.
                                    SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN = true;
                                    //是否手机号登录或普通登录 若为token登录 则不再保存用户 更新用户最后登录时间
                                    if ((userModel.getLoginType() == SoldaVioSdkLoginType.LOGIN_TYPE_PHONE_CODE || userModel.getLoginType() == SoldaVioSdkLoginType.LOGIN_TYPE_ACCOUNT) && !model.isTokenLogin()) {
                                        //保存用户
                                        SoldaVioUserLoginRecordDBManager.insert(activity, userModel);
                                    }
                                    //无手机号时请求用户信息
                                    if (TextUtils.isEmpty(userModel.getPhone())) {
                                        SoldaVioInterfaceUtil.userInfoInterfaceRequest(activity, userModel.getUserName(), new SoldaVioInterfaceListener<SoldaVioUserInfoResponseModel>() {
                                            @Override
                                            public void onSuccess(SoldaVioUserInfoResponseModel userInfoResponse) {
                                                //刷新用户手机号数据
                                                userModel.setPhone(userInfoResponse.getData().getPhone());
                                                //缓存当前用户
                                                SoldaVioCurrentUserManager.saveUser(activity, userModel);
                                            }

                                            @Override
                                            public void onFail(int code, String message) {
                                                //缓存当前用户
                                                SoldaVioCurrentUserManager.saveUser(activity, userModel);
                                            }
                                        });
                                    }
                                    //设置统计用户ID
                                    if (null != SoldaVioSdkApplication.commonAdApi) {
                                        // The analytics user ID comes from model, the user as it
                                        // was before the anti-addiction step.
                                        SoldaVioSdkApplication.commonAdApi.setUserUniqueID(model.getUserId());
                                    }
                                    //若为新用户，则为注册事件,老用户则统计登录事件
                                    if (model.getIsNew().equals("1")) {
                                        if (null != SoldaVioSdkApplication.commonAdApi) {
                                            SoldaVioSdkApplication.commonAdApi.registerEvent(activity);
                                        }
                                    } else {
                                        if (null != SoldaVioSdkApplication.commonAdApi) {
                                            SoldaVioSdkApplication.commonAdApi.loginEvent(activity);
                                        }
                                    }

                                    //展示登录悬浮框
                                    SoldaVioLoginBannerManager.showLoginBanner(activity, model, new SoldaVioLoginBannerManager.SoldaVioLoginBannerOnListener() {
                                        @Override
                                        public void onContinue() {

                                        }
                                    });

                                    //显示右上角悬浮框 是否勾选不再显示
                                    if (!SoldaVioRightAgeManager.isAgreeCloseFloatView()) {
                                        //显示右上角悬浮框
                                        SoldaVioRightAgeManager.showFloatView(activity);
                                    }
                                    //查询该用户未完成验证的订单
                                    SoldaVioVerifyOrderManager.reRequestPayStatus(model.getUserId());
                                    //连接在线长连接
                                    SoldaVioOnlineSocketManager.getInstance().connect();
                                    //回调登录监听，表明登录成功，通知cp跳过走登录
                                    SoldaVioSdkLoginCallBackModel loginCallBackModel = new SoldaVioSdkLoginCallBackModel(model.getUserId(), model.getUserName(), model.getVsign(), model.getTime());
                                    if (null != SoldaVioSdkCallBackManager.loginListener) {
                                        SoldaVioSdkCallBackManager.loginListener.onSuccess(loginCallBackModel);
                                    }

                                    // Real-name data goes out after the login callback. It uses
                                    // userModel from the anti-addiction step and falls back to
                                    // model when that is null; an empty age is reported as 0.
                                    // Example: age "17" is sent as 17, while age "" stays 0.
                                    int age = 0;
                                    if (userModel != null) {
                                        if (!TextUtils.isEmpty(userModel.getAge())) {
                                            age = Integer.parseInt(userModel.getAge());
                                        }
                                        SoldaVioSdkRealNameCallBackModel realNameCallBackModel = new SoldaVioSdkRealNameCallBackModel(userModel.isReal(), userModel.isAdult(), age);
                                        if (null != SoldaVioSdkCallBackManager.realNameListener) {
                                            SoldaVioSdkCallBackManager.realNameListener.onSuccess(realNameCallBackModel);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(model.getAge())) {
                                            age = Integer.parseInt(model.getAge());
                                        }
                                        //返回是否实名认证
                                        SoldaVioSdkRealNameCallBackModel realNameCallBackModel = new SoldaVioSdkRealNameCallBackModel(model.isReal(), model.isAdult(), age);
                                        if (null != SoldaVioSdkCallBackManager.realNameListener) {
                                            SoldaVioSdkCallBackManager.realNameListener.onSuccess(realNameCallBackModel);
                                        }
                                    }
                                }

                                @Override
                                public void onLogout(String message,boolean clear) {
                                    SoldaVioLogUtil.d(message);
                                    if (clear) {
                                        logout(mActivity);
                                    } else {
                                        SoldaVioLogUtil.d("clear == 0");
                                        SoldaVioUserModel user = SoldaVioCurrentUserManager.getUser(activity);
                                        if (null != user && !TextUtils.isEmpty(user.getToken()) && !TextUtils.isEmpty(user.getUserName())) {
                                            SoldaVioLogUtil.d("用户点击重新登录，自动token登录");
                                            //重置
                                            SoldaVioSdkConfig.JOY_DEF_ONLINE_VERIFY = "";
                                            //token登录
                                            tokenLogin(activity, user,false);
                                        } else {
                                            logout(mActivity);
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message) {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                            // The cached user and the online-verify token are both cleared before
                            // the login screen reopens with no transition animation.
                            SoldaVioCurrentUserManager.deleteUser(activity);
                            //防外挂登录令牌 登录特需
                            SoldaVioSdkConfig.JOY_DEF_ONLINE_VERIFY = "";
                            Intent intent = new Intent(activity, SoldaVioLoginActivity.class);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(0, 0);
                        }
                    });
                }
            }

                // Login errors go straight to the game's login listener with the error message,
                // and none of the post-login steps run.
                @Override
                public void onFailure (SoldaVioError e){
                    //回调登录监听
                    if (null != SoldaVioSdkCallBackManager.loginListener) {
                        SoldaVioSdkCallBackManager.loginListener.onFailure(new SoldaVioSdkLoginCallBackModel(e.getMessage()));
                    }
                }
            };

        // A login while already logged in resets SDK state first: the heartbeat and socket stop,
        // the cached user is removed and the float is hidden. Unlike logout, no logout callback is
        // sent to the game.
        if (SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN) {
            SoldaVioLogUtil.d("未注销的情况下，又再次调用SDK登录接口");
            resetSDK(activity);
        }
            // The notice is shown first, then the age-appropriate screen, and only after both
            // continue is the login path chosen; both use mActivity, which this method has just
            // set.
            SoldaVioNoticeManager.notice(mActivity, new SoldaVioNoticeManager.SoldaVioNoticeOnListener() {
                @Override
                public void onContinue() {
                    //适龄提示
                    SoldaVioRightAgeManager.showRightView(mActivity, new SoldaVioRightAgeManager.SoldaVioRightAgeOnListener() {
                        @Override
                        public void onContinue(boolean isKeepFloat) {
                            //判断是否已登录
                            SoldaVioUserModel user = SoldaVioCurrentUserManager.getUser(activity);
                            // A cached user with both a token and a name logs in by token behind a
                            // progress dialog. Otherwise the login activity opens with keepFloat
                            // in its extras, carrying the age screen's choice into that screen.
                            if (null != user && !TextUtils.isEmpty(user.getToken()) && !TextUtils.isEmpty(user.getUserName())) {
                                SoldaVioLogUtil.d("token登录");
                                tokenLogin(activity, user,isKeepFloat);
                            } else {
                                //表明未登录，则去登录页登录
                                Intent intent = new Intent(activity, SoldaVioLoginActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("keepFloat", isKeepFloat);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(0, 0);
                            }
                        }
                    });
                }
            });
        }

        /**
         * token登录
         *
         * @param activity
         * @param userModel
         */
        private void tokenLogin (Activity activity, SoldaVioUserModel userModel,boolean isKeepFloat){
            // Sends the cached token and name to the server under a progress dialog. On success a
            // new user is built from the response, keeping the cached login type, and handed to
            // insideLoginListener so it runs the same post-login pipeline as any other login. On
            // failure the login screen opens with keepFloat and the server message is shown as a
            // toast.
            SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(activity);
            dialog.setText("登录中...").show();
            SoldaVioInterfaceUtil.tokenLoginInterfaceRequest(activity, userModel.getToken(), userModel.getUserName(), new SoldaVioInterfaceListener<SoldaVioLoginResponseModel>() {
                @Override
                public void onSuccess(SoldaVioLoginResponseModel model) {
                    // Checked first so a dialog that is already closed is not cancelled again.
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    SoldaVioUserModel loginUser = new SoldaVioUserModel();
                    loginUser.setLoginType(userModel.getLoginType());
                    loginUser.setUserId(model.getData().getRid());
                    loginUser.setUserName(model.getData().getUsername());
                    loginUser.setTime(model.getData().getTime());
                    loginUser.setVsign(model.getData().getVsign());
                    // Phone-code logins reuse the returned username as the phone number; other
                    // types set no phone here, so the pipeline's empty-phone check applies to
                    // them.
                    if (loginUser.getLoginType() == SoldaVioSdkLoginType.LOGIN_TYPE_PHONE_CODE) {
                        loginUser.setPhone(model.getData().getUsername());
                    }
                    loginUser.setToken(model.getData().getToken());
                    loginUser.setAge(model.getData().getAge());
                    loginUser.setIsNew(model.getData().getIsnew());
                    // Marks the user as a token login, which keeps it out of the login record
                    // database in the pipeline.
                    loginUser.setTokenLogin(true);
                    //登录回调
                    if (null != SoldaVioInsideCallBackManager.insideLoginListener) {
                        // Uses whichever listener the latest login call registered.
                        SoldaVioInsideCallBackManager.insideLoginListener.onSuccess(loginUser);
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    //token登录失败 去登录页
                    Intent intent = new Intent(activity, SoldaVioLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("keepFloat", isKeepFloat);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
        /**
         * 重置SDK相关数据
         *
         * @param activity
         */
        private void resetSDK (Activity activity){
            //登录状态置为false
            SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN = false;
            //重置
            SoldaVioSdkConfig.JOY_DEF_ONLINE_VERIFY = "";
            // Role info is cleared together with the login flag and the online-verify token. Then
            // the heartbeat loop and socket are stopped, the cached user is removed and the float
            // is hidden. Called by logout and by a repeat login; only logout follows it with a
            // callback.
            SoldaVioSdkConfig.JOY_DEF_ROLE_INFO_MODEL = null;
            //移除即时循环
            SoldaVioAntiAddictionManager.stop();
            SoldaVioOnlineSocketManager.getInstance().close();
            //登出清除本地缓存的用户
            SoldaVioCurrentUserManager.deleteUser(activity);
            //隐藏悬浮框
            SoldaVioRightAgeManager.hiddenFloatView();
        }

        @Override
        public void setLogoutListener (SoldaVioSdkLogoutListener listener){

        }

        @Override
        public void logout (Activity activity){
            // A null activity keeps the one stored earlier, so logout works from the
            // anti-addiction onLogout path or from the game without an Activity in hand.
            if (activity != null) {
                this.mActivity = activity;
            }

            //重置
            resetSDK(this.mActivity);

            // The game's logout listener is told only after the reset has run.
            if (null != SoldaVioSdkCallBackManager.logoutListener) {
                SoldaVioSdkCallBackManager.logoutListener.onSuccess(new SoldaVioSdkLogoutCallBackModel("SDK注销成功"));
            }
        }

        @Override
        public void setExitListener (SoldaVioSdkExitListener listener){

        }

        @Override
        public void exit (Activity activity){
            if (activity != null) {
                this.mActivity = activity;
            }
            // Shows a confirm dialog with a visible cancel button. Cancel reports continue-game
            // and confirm reports exit-game to the game's exit listener; unlike init's closed
            // branch, no process exit happens here.
            SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(this.mActivity);
            dialog.setMessage("是否退出游戏？").setCancelButtonVisible(true).show();
            dialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                @Override
                public void onCancelButtonClick(View view) {
                    SoldaVioLogUtil.d("继续游戏");
                    if (null != SoldaVioSdkCallBackManager.exitListener) {
                        SoldaVioSdkCallBackManager.exitListener.onContinueGame(new SoldaVioSdkExitCallBackModel("继续游戏"));
                    }
                }

                @Override
                public void onSureButtonClick(View view) {
                    SoldaVioLogUtil.d("退出游戏");
                    if (null != SoldaVioSdkCallBackManager.exitListener) {
                        SoldaVioSdkCallBackManager.exitListener.onExitGame(new SoldaVioSdkExitCallBackModel("退出游戏"));
                    }
                }
            });
        }

        @Override
        public void setSubmitRoleListener (SoldaVioSdkSubmitRoleListener listener){

        }

        @Override
        public void submitRoleInfo (Activity activity, String userId, SoldaVioSdkRoleModel model){
            if (activity != null) {
                this.mActivity = activity;
            }
            // The top-right age float is hidden before every role submission, then the role data
            // goes to SoldaVioRoleInfoManager with the stored activity.
            closeRightAgeFloatDialog(this.mActivity);
            SoldaVioRoleInfoManager.submitRoleInfo(this.mActivity, userId, model);
        }

        @Override
        public void setPayListener (SoldaVioSdkPayListener listener){

        }

        @Override
        public void pay (Activity activity, String userId, SoldaVioSdkPayModel model){
            if (activity != null) {
                this.mActivity = activity;
            }
            // Payment is handed to SoldaVioPayManager with the stored activity, the given user ID
            // and the model unchanged.
            SoldaVioPayManager.pay(this.mActivity, userId, model);
        }

        @Override
        public void setOpenUserCenterListener (SoldaVioSdkOpenUserCenterListener listener){

        }

        @Override
        public void openUserCenter (Activity activity){
            if (activity != null) {
                this.mActivity = activity;
            }
            // The user center opens on the stored activity, so a null argument reuses the last one
            // passed in.
            SoldaVioUserCenterManager.openUserCenter(this.mActivity);
        }

        @Override
        public void setAdInitListener (SoldaVioSdkAdInitListener listener){

        }

        @Override
        public void setRealNameListener (SoldaVioSdkRealNameListener listener){

        }

        @Override
        public void setRewardAdListener (SoldaVioSdkRewardAdListener listener){

        }

        @Override
        public void showRewardAd (Activity activity, String adLabel){
            if (activity != null) {
                this.mActivity = activity;
            }
        }

        @Override
        public void setInterstitialAdListener (SoldaVioSdkInterstitialAdListener listener){

        }

        @Override
        public void showInterstitialAd (Activity activity, String adLabel){
            if (activity != null) {
                this.mActivity = activity;
            }
        }

        @Override
        public void setArchivesUploadFileListener (SoldaVioSdkArchivesUploadFileListener listener){

        }

        @Override
        public void archivesUpLoadFile (Activity activity, String filePath, String fileName){
            if (activity != null) {
                this.mActivity = activity;
            }

            // Upload is passed straight to SoldaVioArchivesManager with the stored activity and
            // the given path and name.
            SoldaVioArchivesManager.uploadFile(this.mActivity, filePath, fileName);
        }

        @Override
        public void setArchivesGetFileListener (SoldaVioSdkArchivesGetFileListener listener){

        }

        @Override
        public void archivesGetFile (Activity activity, boolean needDownload, String filePath){
            if (activity != null) {
                this.mActivity = activity;
            }

            // needDownload and filePath are passed through unchanged to SoldaVioArchivesManager.
            SoldaVioArchivesManager.getFile(this.mActivity, needDownload, filePath);
        }

        /**
         * The activity argument is not used here, because the float is hidden through a static
         * call.
         */
        @Override
        public void closeRightAgeFloatDialog (Activity activity){
            //隐藏浮点
            SoldaVioRightAgeManager.hiddenFloatView();
        }

        @Override
        public void setSdkAccountChangeClose (Activity activity,boolean isClose){
            // Stored only in the global config; nothing else changes in this method.
            SoldaVioSdkConfig.JOY_DEF_CLOSE_ACCOUNT_CHANGE = isClose;
        }

        @Override
        public void setGameProgressPointListener (SoldaVioSdkGamePointListener listener){

        }

        @Override
        public void submitGameProgressPoint (Activity activity,String pointKey,String pointValue){
            // Passes the point to SoldaVioGamePointManager with the given activity as it is;
            // unlike most other calls here it does not update the stored activity.
            SoldaVioGamePointManager.submitGamePoint(activity, pointKey, pointValue);
        }
    }
