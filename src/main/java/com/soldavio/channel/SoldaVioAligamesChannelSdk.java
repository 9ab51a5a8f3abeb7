/*
 * Connects the game-facing SDK interface to the Aligames/UC channel SDK, pairing each channel step
 * with a request to the fusion server. Game calls such as init, login, pay, logout, exit and role
 * reporting go to the channel SDK or the fusion server. Their results come back later through the
 * event receiver registered in onCreate and are passed on to the static listeners in
 * SoldaVioSdkCallBackManager. Init runs a privacy prompt, an optional mdid step and the fusion
 * init request; login turns the channel sid into a fusion account; payment first creates a fusion
 * order, whose signed channel order is then handed to the channel SDK. The fields these paths
 * share, the current activity and the latest pay call's ids, are overwritten by each call, so
 * events are matched to the most recent request.
 */
package com.soldavio.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.google.gson.Gson;
import com.soldavio.channel.model.SoldaVioFusionLoginResponseModel;
import com.soldavio.channel.model.SoldaVioFusionOrderResponseModel;
import com.soldavio.channel.utils.SoldaVioNetRequestManager;
import com.soldavio.okjoysdk.api.apiInterface.SoldaVioSdkInterface;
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
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdPlayCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkExitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkInitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkLoginCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkLogoutCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkPayCallBackModel;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.entity.response.SoldaVioInitResponseModel;
import com.soldavio.okjoysdk.function.activation.SoldaVioActivationManager;
import com.soldavio.okjoysdk.function.permission.SoldaVioPermissionTipsManager;
import com.soldavio.okjoysdk.fusion.pay.manager.SoldaVioFusionOrderVerifyDBManager;
import com.soldavio.okjoysdk.fusion.pay.manager.SoldaVioFusionOrderVerifyManager;
import com.soldavio.okjoysdk.fusion.pay.model.SoldaVioFusionOrderVerifyModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioAppUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;
import com.soldavio.okjoysdk.utils.reflect.SoldaVioReflectHelper;
import com.soldavio.okjoysdk.view.dialog.SoldaVioCustomTipsDialog;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

/**
 * 阿里游戏渠道
 */
public class SoldaVioAligamesChannelSdk implements SoldaVioSdkInterface {
    /**
     * Activity that the event receiver uses for toasts, dialogs and local order storage. onCreate,
     * init, submitRoleInfo, login, logout, exit and pay each overwrite it, so events use whichever
     * activity called last.
     */
    private Activity mActivity;
    private Handler handler;

    /**
     * Reset to false just before each channel pay call and set to true when the channel reports
     * that order as created.
     */
    private boolean hasChannelOrderCreated;
    /**
     * Game order id and product id from the latest pay call. They are written before the fusion
     * order request because the channel's order-created and cancel events carry only channel data
     * and read the game ids from here. A second pay before the first finishes replaces them.
     */
    private String cp_order_id;
    private String cp_product_id;
    /**
     * Product name returned by the fusion order request; the order-created event copies it into
     * the local verify record.
     */
    private String order_product_name;

    /**
     * 渠道配置
     */
    private String channel_game_id;


    /**
     * Callback that joyInit fires only when the whole init chain ends with an open status; the
     * closed-status, failure and refusal paths never call it.
     */
    private interface JoyInitListener {
        void onSuccess();
    }


    // 事件监听器
    SDKEventReceiver sdkEventReceiver = new SDKEventReceiver() {

        /**
         * 登录结果事件
         * @param sid  服务端校验sid的唯一参数
         */
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The sid is the fusion login token. The channel gives no user id here, so the literal
            // "noUid" and an empty nickname are sent instead.
            String msg = "渠道登录成功：sid == " + sid;
            SoldaVioLogUtil.d(msg);
            //在此处与融合服同步登录
            fusionLogin(mActivity, sid, "noUid", "");
        }

        /**
         * 登录结果事件
         * @param message 登录失败结果信息
         */
        @Subscribe(event = 5)
        private void onLoginFailed(String message) {
            // Failure is only logged and toasted; the login listener is not called, so the game
            // hears nothing about a failed channel login.
            String msg = "渠道登录失败：" + message;
            SoldaVioLogUtil.d(msg);
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }

        /**
         * 注销成功, 不带参数
         */
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            SoldaVioLogUtil.d("渠道注销成功");

            // Login flag and stored user are cleared before the listener runs, so a listener that
            // checks login state already sees the logged-out state.
            SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN = false;
            SoldaVioCurrentUserManager.deleteUser(mActivity);

            if (SoldaVioSdkCallBackManager.logoutListener != null) {
                SoldaVioSdkLogoutCallBackModel paramsModel = new SoldaVioSdkLogoutCallBackModel("注销成功");
                SoldaVioSdkCallBackManager.logoutListener.onSuccess(paramsModel);
            }
        }

        /**
         * 注销失败, 不带参数
         */
        @Subscribe(event = 14)
        private void onLogoutFailed() {
            // Logout failure is only logged; the logout listener gets no callback.
            SoldaVioLogUtil.d("渠道注销失败");
        }

        /**
         * 确认退出游戏
         */
        @Subscribe(event = 15)
        private void onExitSucc(String message) {
            // Confirm and cancel both go to the exit listener, one to onExitGame and the other to
            // onContinueGame; this handler does not end the process itself.
            SoldaVioLogUtil.d("渠道确认退出游戏");

            if (SoldaVioSdkCallBackManager.exitListener != null) {
                SoldaVioSdkExitCallBackModel paramsModel = new SoldaVioSdkExitCallBackModel("退出游戏");
                SoldaVioSdkCallBackManager.exitListener.onExitGame(paramsModel);
            }
        }

        /**
         * 取消退出，继续游戏
         */
        @Subscribe(event = 16)
        private void onExitCanceled(String message) {
            SoldaVioLogUtil.d("渠道继续游戏");

            if (SoldaVioSdkCallBackManager.exitListener != null) {
                SoldaVioSdkExitCallBackModel paramsModel = new SoldaVioSdkExitCallBackModel("继续游戏");
                SoldaVioSdkCallBackManager.exitListener.onContinueGame(paramsModel);
            }
        }


        //---------------------------- 开始(下单、支付) ----------------------------

        /**
         * 订单生成成功回调，并返回订单信息
         * @param info 订单信息
         */
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo info) {
            // Null order info is ignored. Otherwise the channel order is recorded locally so
            // onPayUserExit can later find it by channel order id and ask the fusion server for
            // its status.
            if (info != null) {
                hasChannelOrderCreated = true;

                SoldaVioLogUtil.d("订单生成成功回调 onCreateOrderSucc");

                //订单号
                String orderId = info.getOrderId();
                String orderAmount = String.valueOf(info.getOrderAmount());
                //支付渠道
                String payWay = String.valueOf(info.getPayWay());
                //支付渠道名称
                String payWayName = info.getPayWayName();

                SoldaVioLogUtil.d("orderId:" + orderId);
                SoldaVioLogUtil.d("orderAmount:" + orderAmount);
                SoldaVioLogUtil.d("payWay:" + payWay);
                SoldaVioLogUtil.d("payWayName:" + payWayName);

                // 保存到本地数据库，待支付回调验证结点使用。
                SoldaVioFusionOrderVerifyModel model = new SoldaVioFusionOrderVerifyModel();

                // The record links the channel order id to the game order and product stored by
                // pay; verify time and retry count both start at 0.
                model.setPlatform(SoldaVioMetadataUtil.getOKPlatform(mActivity));
                model.setUserId(SoldaVioCurrentUserManager.getUserId(mActivity));
                model.setSdkOrderId(orderId);
                model.setGameOrderId(cp_order_id);
                model.setProductId(cp_product_id);
                model.setProductName(order_product_name);
                model.setPrice(info.getOrderAmount());
                model.setVerifyTime(0);
                model.setFailedRetryTime(0);

                // Records are inserted only here, so an order the channel never reports as created
                // has no record and is treated as cancelled when the pay window closes.
                SoldaVioFusionOrderVerifyDBManager.insert(mActivity, model);
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo info) {
            // Null order info produces no pay callback at all.
            if (info != null) {
                SoldaVioLogUtil.d("支付界面关闭回调 onPayUserExit");

                //订单号
                String orderId = info.getOrderId();
                String orderAmount = String.valueOf(info.getOrderAmount());
                //支付渠道
                String payWay = String.valueOf(info.getPayWay());
                //支付渠道名称
                String payWayName = info.getPayWayName();

                SoldaVioLogUtil.d("orderId:" + orderId);
                SoldaVioLogUtil.d("orderAmount:" + orderAmount);
                SoldaVioLogUtil.d("payWay:" + payWay);
                SoldaVioLogUtil.d("payWayName:" + payWayName);

                // 本地不存在此订单时，按取消支付处理，不进行订单查询
                SoldaVioFusionOrderVerifyModel orderModel = SoldaVioFusionOrderVerifyDBManager.queryWithSdkOrderId(mActivity, orderId);
                // With no local record, the close is reported as a cancel without querying the
                // server. Like both verified paths, it reports the game order id.
                if (orderModel == null) {
                    if (SoldaVioSdkCallBackManager.payListener != null) {
                        SoldaVioSdkPayCallBackModel paramsModel = new SoldaVioSdkPayCallBackModel(cp_order_id, cp_product_id, "取消支付");
                        SoldaVioSdkCallBackManager.payListener.onFailure(paramsModel);
                    }
                    return;
                }

                // A progress dialog covers the server check and is cancelled in both result
                // branches before the listener runs.
                SoldaVioCustomProgressDialog progressDialog = new SoldaVioCustomProgressDialog(mActivity);
                progressDialog.setText("查询...").show();

                // 向融合服验证订单
                SoldaVioFusionOrderVerifyManager.orderStatusCheck(mActivity,
                        orderId,
                        new SoldaVioFusionOrderVerifyManager.VerifyResultInterface() {
                            @Override
                            public void onSuccess(SoldaVioFusionOrderVerifyModel resultModel) {
                                // Both branches report the game order and product from the
                                // verified record rather than the shared fields, so a later pay
                                // call that changed cp_order_id cannot mix up the ids.
                                if (progressDialog.isShowing()) progressDialog.cancel();

                                if (SoldaVioSdkCallBackManager.payListener != null) {
                                    SoldaVioSdkPayCallBackModel paramsModel = new SoldaVioSdkPayCallBackModel(resultModel.getGameOrderId(),
                                            resultModel.getProductId(), "支付成功");
                                    SoldaVioSdkCallBackManager.payListener.onSuccess(paramsModel);
                                }
                            }

                            @Override
                            public void onFailed(SoldaVioFusionOrderVerifyModel resultModel, String message) {
                                // The server's message becomes the failure reason passed to the
                                // game.
                                if (progressDialog.isShowing()) progressDialog.cancel();

                                if (SoldaVioSdkCallBackManager.payListener != null) {
                                    SoldaVioSdkPayCallBackModel paramsModel = new SoldaVioSdkPayCallBackModel(resultModel.getGameOrderId(),
                                            resultModel.getProductId(), message);
                                    SoldaVioSdkCallBackManager.payListener.onFailure(paramsModel);
                                }
                            }
                        });
            }
        }
        //---------------------------- 结束(下单、支付) ----------------------------

    };



    @Override
    public void onCreate(Activity activity) {
        // Must run before login or pay, because the receiver registered here is the only route by
        // which channel login, logout, exit and order results reach this class.
        mActivity = activity;
        handler = new Handler(Looper.getMainLooper());
        // 注册 渠道事件监听器
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver);
    }

    /**
     * Nothing is forwarded to the channel SDK on start, stop, resume, restart, pause, activity
     * results or permission results.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Unregisters the receiver that onCreate registered; after this no channel event reaches the
     * game's listeners.
     */
    @Override
    public void onDestroy(Activity activity) {
        // 反注册 渠道事件监听器
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(sdkEventReceiver);
    }

    @Override
    public void setLogOpen(boolean logOpen) {

    }

    /**
     * Listeners are not stored by this class. Every callback here reads the static fields of
     * SoldaVioSdkCallBackManager, so these setters have nothing to keep.
     */
    @Override
    public void setInitListener(SoldaVioSdkInitListener listener) {

    }

    @Override
    public void setLoginListener(SoldaVioSdkLoginListener listener) {

    }

    @Override
    public void setLogoutListener(SoldaVioSdkLogoutListener listener) {

    }

    @Override
    public void setPayListener(SoldaVioSdkPayListener listener) {

    }

    @Override
    public void setRealNameListener(SoldaVioSdkRealNameListener listener) {

    }

    @Override
    public void setExitListener(SoldaVioSdkExitListener listener) {

    }

    @Override
    public void setOpenUserCenterListener(SoldaVioSdkOpenUserCenterListener listener) {

    }

    @Override
    public void setSubmitRoleListener(SoldaVioSdkSubmitRoleListener listener) {

    }

    @Override
    public void setRewardAdListener(SoldaVioSdkRewardAdListener listener) {

    }

    @Override
    public void setInterstitialAdListener(SoldaVioSdkInterstitialAdListener listener) {

    }

    @Override
    public void setAdInitListener(SoldaVioSdkAdInitListener listener) {

    }

    @Override
    public void setArchivesUploadFileListener(SoldaVioSdkArchivesUploadFileListener listener) {

    }

    @Override
    public void setArchivesGetFileListener(SoldaVioSdkArchivesGetFileListener listener) {

    }

    @Override
    public void setGameProgressPointListener(SoldaVioSdkGamePointListener listener) {

    }

    /**
     * Neither account-change closing nor the age float dialog is handled for this channel.
     */
    @Override
    public void setSdkAccountChangeClose(Activity activity, boolean shouldClose) {

    }

    @Override
    public void closeRightAgeFloatDialog(Activity activity) {

    }

    @Override
    public void init(Activity activity, SoldaVioSdkInitModel initModel) {
        // Stored so that events raised during startup and the automatic login use this activity.
        mActivity = activity;

        // 平台SDK 初始化
        joyInit(activity, initModel, new JoyInitListener() {
            @Override
            public void onSuccess() {
                // This is reached only after the privacy prompt is accepted, the fusion init
                // request succeeds and its status is not "0".
                // 第一次初始化成功前已调用了登录接口，则自动调用登录
                boolean loginCalled = !SoldaVioSdkConfig.JOY_DEF_HAS_INIT && SoldaVioSdkConfig.JOY_DEF_HAS_CALL_Login;
                // loginCalled must be computed before the flag is set. On the first success
                // HAS_INIT is false, so a login requested earlier (HAS_CALL_Login true) gives true
                // and login runs now. On a later success HAS_INIT is already true, so no automatic
                // login happens.
                SoldaVioSdkConfig.JOY_DEF_HAS_INIT = true;

                // The init listener hears of success before the automatic login, and login
                // activation is reported before login starts.
                if (SoldaVioSdkCallBackManager.initListener != null) {
                    SoldaVioSdkCallBackManager.initListener.onSuccess(new SoldaVioSdkInitCallBackModel("初始化成功"));
                }
                if (loginCalled) {
                    SoldaVioActivationManager.loginActivate(activity, SoldaVioMetadataUtil.getOkAdId(activity));
                    login(activity);
                }
            }
        });
    }

    @Override
    public void submitRoleInfo(Activity activity, String type, SoldaVioSdkRoleModel roleModel) {
        mActivity = activity;

        // Role fields go into the channel's parameter map under its own key names; level and
        // creation time are passed through Long.valueOf.
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", roleModel.getRoleId());
        sdkParams.put("roleName", roleModel.getRoleName());
        sdkParams.put("roleLevel", Long.valueOf(roleModel.getRoleLevel()));
        sdkParams.put("roleCTime", Long.valueOf(roleModel.getCreateTime()));
        sdkParams.put("zoneId", roleModel.getServerId());
        sdkParams.put("zoneName", roleModel.getServerName());
        // Each of the three caught channel exceptions is only logged, and no listener is called on
        // failure or on success.
        try {
            UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            SoldaVioLogUtil.d("角色信息上报异常：传入参数错误或异常");
        } catch (AliNotInitException ex) {
            ex.printStackTrace();
            SoldaVioLogUtil.d("角色信息上报异常：未初始化或正在初始化");
        } catch (AliLackActivityException ex) {
            ex.printStackTrace();
            SoldaVioLogUtil.d("角色信息上报异常：activity为空");
        }
    }

    @Override
    public void login(Activity activity) {
        mActivity = activity;

        // The second argument is null. The outcome comes back as receiver event 4 (with the sid)
        // or event 5 (with a message), not as a return value. A caught exception is only logged,
        // so the game gets no login callback while the channel is not ready.
        try {
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliNotInitException ex) {
            ex.printStackTrace();
            SoldaVioLogUtil.d("登录异常：未初始化或正在初始化");
        } catch (AliLackActivityException ex) {
            ex.printStackTrace();
            SoldaVioLogUtil.d("登录异常：activity 为空");
        }
    }

    @Override
    public void logout(Activity activity) {
        mActivity = activity;

        // The result arrives as event 13 or 14; a caught exception is only logged.
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliNotInitException ex) {
            ex.printStackTrace();
            SoldaVioLogUtil.d("注销异常：未初始化或正在初始化");
        } catch (AliLackActivityException ex) {
            ex.printStackTrace();
            SoldaVioLogUtil.d("注销异常：activity 为空");
        }
    }

    @Override
    public void exit(Activity activity) {
        mActivity = activity;

        // The channel's answer arrives as event 15 (quit) or 16 (continue) and goes to the exit
        // listener; a caught exception is only logged and the exit listener is not called.
        try {
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliNotInitException ex) {
            ex.printStackTrace();
            SoldaVioLogUtil.d("退出游戏异常：未初始化或正在初始化");
        } catch (AliLackActivityException ex) {
            ex.printStackTrace();
            SoldaVioLogUtil.d("退出游戏异常：activity 为空");
        }
    }

    @Override
    public void openUserCenter(Activity activity) {
        // 检查是否登录
        if (!SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN) {
            // JOY_DEF_HAS_LOGIN is set by fusionLogin and cleared by the logout event, so before a
            // fusion login succeeds this call only logs.
            SoldaVioLogUtil.d("SDK未登录");
            return;
        }

        // 个人中心由悬浮球进入，此处只作提示
        SoldaVioCustomTipsDialog tipsDialog = new SoldaVioCustomTipsDialog(activity);
        // No channel call and no user-center listener callback follow; the dialog is the only
        // effect.
        tipsDialog.setMessage("查看个人中心，请点击悬浮球。").show();
    }

    @Override
    public void pay(Activity activity, String userId, SoldaVioSdkPayModel okPayModel) {
        mActivity = activity;
        // Game ids are saved before any request because the channel's order-created and cancel
        // events read them from these fields.
        cp_order_id = okPayModel.getOrderId();
        cp_product_id = okPayModel.getProductId();

        SoldaVioLogUtil.d("融合下单");

        // Step one asks the fusion server to create an order from the game's order and role data;
        // the channel payment starts only if this succeeds.
        SoldaVioNetRequestManager.fusionOrderInterfaceRequest(activity,
                userId,
                okPayModel.getProductId(),
                okPayModel.getOrderId(),
                okPayModel.getRoleId(),
                okPayModel.getRoleName(),
                okPayModel.getRoleLevel(),
                okPayModel.getServerId(),
                okPayModel.getServerName(),
                okPayModel.getExtraInfo(),
                new SoldaVioInterfaceListener<SoldaVioFusionOrderResponseModel>() {
            @Override
            public void onSuccess(SoldaVioFusionOrderResponseModel model) {
                SoldaVioLogUtil.d("下单成功");

                // 存储订单信息，验证使用
                order_product_name = model.getData().getProductName();

                // 渠道下单
                String aligamesOrderInfo = model.getData().getAligamesOrderInfo();
                SoldaVioLogUtil.d("" + aligamesOrderInfo);

                // 解析融合服返回的渠道签名订单信息
                Gson gson = new Gson();
                // aligamesOrderInfo is a JSON string from the fusion server. Gson maps it to the
                // sign order model, whose amount, cpOrderId, accountId, signType and sign are
                // passed unchanged to the channel.
                SoldaVioAligamesSignOrderModel signOrderModel = gson.fromJson(aligamesOrderInfo, SoldaVioAligamesSignOrderModel.class);

                SoldaVioLogUtil.d("渠道支付");
                // Cleared before the channel pay so that only an order-created event for this
                // payment can set it again.
                hasChannelOrderCreated = false;
                SDKParams sdkParams = new SDKParams();
                sdkParams.put("amount", signOrderModel.getAmount());
                sdkParams.put("cpOrderId",  signOrderModel.getCpOrderId());
                sdkParams.put("accountId", signOrderModel.getAccountId());
                sdkParams.put("signType", signOrderModel.getSignType());
                sdkParams.put("sign", signOrderModel.getSign());
                try {
                    // The payment result arrives through the order-created and pay-window-closed
                    // events. On the caught exceptions a toast is shown and the pay listener hears
                    // the failure.
                    UCGameSdk.defaultSdk().pay(activity, sdkParams);
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                    SoldaVioLogUtil.d("支付异常：传入参数错误");
                    Toast.makeText(activity, "支付异常：传入参数错误", Toast.LENGTH_LONG).show();
                    // Failure models use the ids from this call's pay model; these match
                    // cp_order_id unless another pay has started since.
                    if (SoldaVioSdkCallBackManager.payListener != null) {
                        SoldaVioSdkCallBackManager.payListener.onFailure(new SoldaVioSdkPayCallBackModel(okPayModel.getOrderId(), okPayModel.getProductId(), "支付异常：传入参数错误"));
                    }
                } catch (AliNotInitException ex) {
                    ex.printStackTrace();
                    SoldaVioLogUtil.d("支付异常：未初始化或正在初始化");
                    Toast.makeText(activity, "支付异常：未初始化或正在初始化", Toast.LENGTH_LONG).show();
                    if (SoldaVioSdkCallBackManager.payListener != null) {
                        SoldaVioSdkCallBackManager.payListener.onFailure(new SoldaVioSdkPayCallBackModel(okPayModel.getOrderId(), okPayModel.getProductId(), "支付异常：未初始化或正在初始化"));
                    }
                } catch (AliLackActivityException ex) {
                    ex.printStackTrace();
                    SoldaVioLogUtil.d("支付异常：activity为空");
                    Toast.makeText(activity, "支付异常：activity为空", Toast.LENGTH_LONG).show();
                    if (SoldaVioSdkCallBackManager.payListener != null) {
                        SoldaVioSdkCallBackManager.payListener.onFailure(new SoldaVioSdkPayCallBackModel(okPayModel.getOrderId(), okPayModel.getProductId(), "支付异常：activity为空"));
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failed fusion order ends the payment: the server message is toasted and passed
                // to the pay listener, and the channel SDK is never called.
                SoldaVioLogUtil.d("下单失败：" + message);

                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                if (SoldaVioSdkCallBackManager.payListener != null) {
                    SoldaVioSdkPayCallBackModel paramsModel = new SoldaVioSdkPayCallBackModel(okPayModel.getOrderId(),
                            okPayModel.getProductId(), message);
                    SoldaVioSdkCallBackManager.payListener.onFailure(paramsModel);
                }
            }
        });
    }

    @Override
    public void showRewardAd(Activity activity, String placementID) {
        // A null activity is reported and returns at once, so it takes priority over the placement
        // check. For example, a null activity with placement "" gives one callback carrying only
        // the activity message.
        if (activity == null) {
            SoldaVioLogUtil.d("播放激励广告 activity 不能为空");
            if (SoldaVioSdkCallBackManager.rewardAdListener != null) {
                SoldaVioSdkAdPlayCallBackModel callbackModel = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.REWARD_AD,
                        placementID, "播放激励广告 activity 不能为空");
                SoldaVioSdkCallBackManager.rewardAdListener.onRewardedAdPlayFailed(callbackModel);
            }
            return;
        }

        if (TextUtils.isEmpty(placementID)) {
            SoldaVioLogUtil.e("播放激励广告 placementID 不能为空");
            if (SoldaVioSdkCallBackManager.rewardAdListener != null) {
                SoldaVioSdkAdPlayCallBackModel callbackModel = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.REWARD_AD,
                        placementID, "播放激励广告 placementID 不能为空");
                SoldaVioSdkCallBackManager.rewardAdListener.onRewardedAdPlayFailed(callbackModel);
            }
        }
    }

    @Override
    public void showInterstitialAd(Activity activity, String placementID) {
        // Same checks in the same order as showRewardAd, reported through the interstitial
        // listener.
        if (activity == null) {
            SoldaVioLogUtil.d("播放插屏广告接口 activity 不能为空");
            if (SoldaVioSdkCallBackManager.interstitialAdListener != null) {
                SoldaVioSdkAdPlayCallBackModel callbackModel = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.INTERSTITIAL_AD,
                        placementID, "播放插屏广告接口 activity 不能为空");
                SoldaVioSdkCallBackManager.interstitialAdListener.onInterstitialAdPlayFailed(callbackModel);
            }
            return;
        }

        if (TextUtils.isEmpty(placementID)) {
            SoldaVioLogUtil.e("播放插屏广告 placementID 不能为空");
            if (SoldaVioSdkCallBackManager.interstitialAdListener != null) {
                SoldaVioSdkAdPlayCallBackModel callbackModel = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.INTERSTITIAL_AD,
                        placementID, "播放插屏广告 placementID 不能为空");
                SoldaVioSdkCallBackManager.interstitialAdListener.onInterstitialAdPlayFailed(callbackModel);
            }
        }
    }

    /**
     * Archive upload, archive fetch and progress points do nothing for this channel, and their
     * listeners get no callback.
     */
    @Override
    public void archivesUpLoadFile(Activity activity, String archivesName, String archivesPath) {

    }

    @Override
    public void archivesGetFile(Activity activity, boolean isFull, String originArchivesName) {

    }

    @Override
    public void submitGameProgressPoint(Activity activity, String pointKey, String pointValue) {

    }

    /**
     * 平台 SDK 初始化
     * @param activity          上下文
     * @param initModel         初始化参数模型
     * @param listener          初始化回调监听器
     */
    private void joyInit(final Activity activity,
                         final SoldaVioSdkInitModel initModel,
                         final JoyInitListener listener) {
        // 隐私政策的弹框提示
        SoldaVioPermissionTipsManager.permissionTips(activity, new SoldaVioPermissionTipsManager.SoldaVioPermissionTipsListener() {
            // Runs once the privacy prompt is accepted; alreadyAgreed does not change the path
            // taken.
            @Override
            public void onContinue(boolean alreadyAgreed) {
                // 真正开始初始化网络流程
                // 1、初始化 mdid SDK
                if (SoldaVioReflectHelper.getMdidSdk() != null) {
                    // 初期化
                    SoldaVioReflectHelper.getMdidSdk().InitEntry(activity);
                    // 开启 OAID 获取
                    SoldaVioReflectHelper.getMdidSdk().InitSdk(activity);
                }
                // 2、请求融合服初始化接口
                SoldaVioInterfaceUtil.initInterfaceRequest(activity, new SoldaVioInterfaceListener<SoldaVioInitResponseModel>() {
                    @Override
                    public void onSuccess(SoldaVioInitResponseModel model) {
                        SoldaVioLogUtil.d("SOLDAVIO SDK 初始化成功");
                        // 初始化状态，为 0 的话，则关闭，否则正常
                        if (model.getData().getInitstatus().equals("0")) {
                            // Status "0" blocks the game. A dialog shows the server message, or a
                            // default text when that is empty, and its confirm button ends the
                            // process. Cancel does nothing, and the init listener is never called
                            // on this path.
                            SoldaVioLogUtil.d("初始化状态：关闭");
                            // 状态为关闭的话，只能退出游戏
                            String message = model.getData().getInitstatusmsg();
                            if (TextUtils.isEmpty(message)) {
                                message = "已禁止登录，点击确认退出游戏";
                            }
                            SoldaVioLogUtil.d(message);
                            SoldaVioCustomTipsDialog tipsDialog = new SoldaVioCustomTipsDialog(activity);
                            tipsDialog.setMessage(message).show();
                            tipsDialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                                @Override
                                public void onSureButtonClick(View v) {
                                    SoldaVioAppUtil.exitGameProcess(activity);
                                }

                                @Override
                                public void onCancelButtonClick(View v) {

                                }
                            });
                        } else {
                            // 3、激活上报
                            String advertisementId = SoldaVioMetadataUtil.getOkAdId(activity);
                            // Device activation is reported before the caller's listener runs, so
                            // it comes before the init callback and any automatic login.
                            SoldaVioActivationManager.deviceActivate(activity, advertisementId);

                            // 4、初始化完成回调
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // On failure the server message is shown. Confirming re-enters init with
                        // the same model, which runs the privacy step and the whole chain again.
                        // Cancelling leaves init unfinished with no init listener callback.
                        SoldaVioLogUtil.d("初始化失败，code = " + code + " message = " + message);

                        SoldaVioCustomTipsDialog tipsDialog = new SoldaVioCustomTipsDialog(activity);
                        tipsDialog.setMessage(message).show();
                        tipsDialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                            @Override
                            public void onSureButtonClick(View v) {
                                // 重试
                                init(activity, initModel);
                            }

                            @Override
                            public void onCancelButtonClick(View v) {

                            }
                        });
                    }
                });
            }

            @Override
            public void onRefuse() {
                // Refusing the privacy terms ends the process, so neither the network request nor
                // the init callback happens.
                SoldaVioLogUtil.d("用户拒绝同意隐私协议，退出游戏");
                // 关闭应用
                SoldaVioAppUtil.exitGameProcess(activity);
            }
        });
    }

    /**
     * 融合服登录
     * @param token 渠道登录返回的 sid
     */
    private void fusionLogin(final Activity activity, final String token, final String userId, final String nickname) {
        // The progress dialog covers the request and is cancelled first in both outcomes.
        SoldaVioCustomProgressDialog progressDialog = new SoldaVioCustomProgressDialog(activity);
        progressDialog.setText("登录中...").show();

        SoldaVioNetRequestManager.fusionLoginInterfaceRequest(activity,
                token,
                userId,
                nickname,
                new SoldaVioInterfaceListener<SoldaVioFusionLoginResponseModel>() {
            @Override
            public void onSuccess(SoldaVioFusionLoginResponseModel model) {
                if (progressDialog.isShowing()) progressDialog.cancel();

                // The login flag is set before the report, the saved user and the listener, so
                // openUserCenter already works inside the login callback.
                SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN = true;

                // 获取信息
                String rid = model.getData().getRid();
                String username = model.getData().getUsername();

                // 注册上报
                String advertisementId = SoldaVioMetadataUtil.getOkAdId(activity);
                // rid is the fusion user id. It is used for the registration report, saved through
                // SoldaVioCurrentUserManager (which the order-created handler also reads for its
                // user id), and passed to the login listener with username, vsign and time.
                SoldaVioActivationManager.userRegisterReport(activity, advertisementId, rid);

                // 保存用户信息
                SoldaVioUserModel userModel = new SoldaVioUserModel();
                userModel.setUserId(rid);
                userModel.setUserName(username);
                SoldaVioCurrentUserManager.saveUser(activity, userModel);

                SoldaVioSdkLoginCallBackModel paramsModel = new SoldaVioSdkLoginCallBackModel(rid,
                        username, model.getData().getVsign(), model.getData().getTime());

                if (SoldaVioSdkCallBackManager.loginListener != null) {
                    SoldaVioSdkCallBackManager.loginListener.onSuccess(paramsModel);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Failure offers a retry with the same token, user id and nickname, and each retry
                // opens a new progress dialog and request. Cancel leaves the game logged out with
                // no login listener callback.
                SoldaVioLogUtil.d("融合登录失败");
                if (progressDialog.isShowing()) progressDialog.cancel();

                SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(activity);
                dialog.setMessage(message + "，点击确认重试").show();
                dialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                    @Override
                    public void onSureButtonClick(View v) {
                        // 进行重试登陆
                        fusionLogin(activity, token, userId, nickname);
                    }

                    @Override
                    public void onCancelButtonClick(View v) {

                    }
                });
            }
        });
    }
}
