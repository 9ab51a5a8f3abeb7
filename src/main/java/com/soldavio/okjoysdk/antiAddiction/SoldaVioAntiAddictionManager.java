/*
 * Runs the anti-addiction step of login and the heartbeat that continues while the game is played.
 * antiAddictionStep asks the backend for the user's real-name state and saves verified details
 * locally. When the JOY_DEF_ANTI_ADDICTION switch is on, adults start the heartbeat at once;
 * everyone else goes through a remaining-time request that may show a tip, open real-name
 * verification or force a logout. pollingHeartBeat waits on the shared SoldaVioAntiAddictionTimer,
 * gets an online verify code, posts a heartbeat and reschedules itself until the backend reports
 * offline or stop is called. All state is static and shared across calls: the current user, the
 * login listener, the mandatory flag, the running flag and the time of the last successful
 * heartbeat.
 */
package com.soldavio.okjoysdk.antiAddiction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.entity.response.SoldaVioAntiAdditionHeartResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioAntiAdditionRemainTimeResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioRealNameStateResponseModel;
import com.soldavio.okjoysdk.login.fragment.SoldaVioRealNameFragment;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.view.activity.SoldaVioLoginActivity;
import com.soldavio.okjoysdk.view.activity.SoldaVioRealNameActivity;
import com.soldavio.okjoysdk.view.dialog.SoldaVioCustomTipsDialog;

/**
 * 防沉迷管理类
 *
 */
public class SoldaVioAntiAddictionManager {

    /**
     * Read on every heartbeat tick, so setCurrentUserModel changes which user later ticks report;
     * while it is null, pollingHeartBeat stops instead of scheduling.
     */
    private static SoldaVioUserModel currentUserModel; // 当前登录的用户对象

    /**
     * Starts at class-load time, so until the first successful heartbeat, restoreHeartBeat
     * measures the elapsed time from then.
     */
    private static long heartbeatSystemMillis = System.currentTimeMillis(); // 记录上一次心跳轮询成功时的系统时间

    /**
     * Passed as the isMust extra to SoldaVioRealNameActivity; it keeps the value from the most
     * recent real-name state response.
     */
    private static boolean isMust = false; // 是否是强制进行实名认证

    private static boolean isHeartBeating = false; // 当前是否有防沉迷心跳轮询打点在进行，用于判断进入前台时是否执行立刻进行一次防沉迷打点

    /**
     * Kept because restoreHeartBeat receives no listener and resumes polling with the callbacks of
     * the latest login.
     */
    private static AntiAddictionOnListener loginStepAntiAddictionOnListener; // 当前点击或自动登录流程的防沉迷接口的回调

    public static void setCurrentUserModel(SoldaVioUserModel currentUserModel) {
        SoldaVioAntiAddictionManager.currentUserModel = currentUserModel;
    }

    /**
     * 登录流程第一步：请求后台获取当前账号是否已经实名认证，是否是成年人并保存本地，根据配置项判断是否进行剩余可玩时间请求
     */
    public static void antiAddictionStep(final Activity activity, final SoldaVioUserModel userModel, final AntiAddictionOnListener listener) {
        // Stored before the request, so restoreHeartBeat uses this login's user and listener even
        // if the request fails.
        currentUserModel = userModel;
        loginStepAntiAddictionOnListener = listener;

        // 调用后台请求实名认证接口
        SoldaVioInterfaceUtil.getRealNameStateInterfaceRequest(activity, userModel.getUserId(), new SoldaVioInterfaceListener<SoldaVioRealNameStateResponseModel>() {

            // These are fields of the anonymous listener, so they start false on each call;
            // isAdult becomes true only when the state is "0" and adult is 1.
            private boolean hasReal = false;
            private boolean isAdult = false;

            @Override
            public void onSuccess(SoldaVioRealNameStateResponseModel model) {
                // Only state "0" copies the real-name details and saves the user; for other states
                // userModel keeps the values it already had.
                if (model.getData().getState().equals("0")) { // 已经进行实名认证
                    hasReal = true;
                    userModel.setReal(true);
                    userModel.setRealName(model.getData().getCname()); // 真实姓名
                    userModel.setIdCard(model.getData().getIdcard()); // 身份证号码
                    userModel.setAge(model.getData().getAge());
                    if (model.getData().getAdult() == 1) {
                        isAdult = true;
                    }
                    userModel.setAdult(isAdult);
                    SoldaVioCurrentUserManager.saveUser(activity, userModel); // 保存实名认证信息到本地
                }

                // Reset on every response so an earlier mandatory result does not carry over.
                isMust = false; // 非强制实名认证
                if (model.getData().getState().equals("2")) { // 强制实名认证
                    isMust = true;
                }

                // 根据配置项判断是否需要进行防沉迷判断
                if (!SoldaVioSdkConfig.JOY_DEF_ANTI_ADDICTION) { // 配置项关闭了防沉迷功能，直接继续登录流程
                    if (listener != null) {
                        listener.onContinueLogin(userModel);
                    }
                } else { // 配置项开启防沉迷功能
                    // Adults skip the remaining-time request entirely; the return below keeps them
                    // from also reaching userRemainTime.
                    if (userModel.isAdult()) { // 已经实名认证并且是成年人
                        // 开启心跳轮询打点
                        pollingHeartBeat(activity, false, listener);
                        // 继续登录流程
                        if (listener != null) {
                            listener.onContinueLogin(userModel);
                        }
                        return;
                    }
                    // 调用后台接口获取当前剩余时间
                    userRemainTime(activity, userModel, listener);
                }
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.e("获取实名认证状态失败：code = " + code + "，message = " + message);

                // 继续登录流程
                if (listener != null) {
                    // A failed state lookup does not block the player: login continues with the
                    // unchanged user and no heartbeat is started.
                    listener.onContinueLogin(userModel);
                }
            }
        });
    }

    /**
     * 停止防沉迷轮询打点
     */
    public static void stop() {
        SoldaVioLogUtil.d("停止防沉迷计时");
        // Cancelling the shared timer drops any pending tick, and clearing isHeartBeating makes
        // restoreHeartBeat do nothing until polling starts again.
        SoldaVioAntiAddictionTimer.getInstance().cancel();
        isHeartBeating = false;
    }

    /**
     * 调用后台接口获取当前用户剩余游玩时间
     */
    private static void userRemainTime(final Activity activity, final SoldaVioUserModel userModel, final AntiAddictionOnListener listener) {
        // The backend takes the flags as strings, "1" for true and "0" for false; for example, a
        // verified minor sends realState "1" and adultState "0".
        String realState = "0";
        if (userModel.isReal()) {
            realState = "1";
        }
        String adultState = "0";
        if (userModel.isAdult()) {
            adultState = "1";
        }
        SoldaVioInterfaceUtil.antiAddictionRemainTimeInterfaceRequest(activity, userModel.getUserId(), realState, adultState, new SoldaVioInterfaceListener<SoldaVioAntiAdditionRemainTimeResponseModel>() {
            @Override
            public void onSuccess(SoldaVioAntiAdditionRemainTimeResponseModel model) {
                boolean show = false;
                // Only an exact "1" counts; any other value leaves the flag false.
                if (model.getData().getShow().equals("1")) {
                    show = true;
                }
                boolean offline = false;
                if (model.getData().getOffline().equals("1")) {
                    offline = true; // 强制下线的剩余时间都不够了，就不再开启计时轮询了
                }
                final boolean finalOffline = offline;
                String tipsMessage = model.getMsg(); // 提示文本信息

                // When show is false the handler runs at once, so the steps below happen with or
                // without a dialog; with a dialog they wait for the sure button, and cancel does
                // nothing.
                showTipsDialog(activity, show, tipsMessage, new SoldaVioShowTipsListener() {
                    @Override
                    public void onSureHandler() {
                        // Verified users are either logged out or start polling; unverified users
                        // are sent to real-name verification.
                        if (userModel.isReal()) { // 已经实名认证用户的轮询打点
                            if (finalOffline) { // 需进行强制下线
                                if (listener != null) {
                                    // This path always passes clear as true; the remaining-time
                                    // response is not read for it.
                                    listener.onLogout("强制下线", true);
                                }
                            } else { // 未要求强制下线
                                SoldaVioLogUtil.d("开启防沉迷轮询");
                                pollingHeartBeat(activity, false, listener);

                                // 继续登录流程
                                if (listener != null) {
                                    listener.onContinueLogin(userModel);
                                }
                            }
                        } else { // 未认证用户的实名认证
                            // 直接选择弹出实名认证弹窗
                            Intent intent = new Intent(activity, SoldaVioRealNameActivity.class);
                            // isMust carries the value stored by antiAddictionStep; isLogin marks
                            // that verification was opened during login.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isMust", isMust);
                            bundle.putBoolean("isLogin", true);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            // Zero animation resources give the activity switch no transition.
                            activity.overridePendingTransition(0, 0);

                            // The outcome comes back through onFinish or onCancel, and only then
                            // does the login flow go on or end.
                            SoldaVioRealNameFragment.realNameHandler(new SoldaVioRealNameFragment.RealNameFinishListener() {
                                @Override
                                public void onFinish(SoldaVioUserModel user) { // 对于未认证的用户，必须进行实名认证的流程才能继续进入游戏
                                    // A newly verified minor goes back through userRemainTime with
                                    // the new user, so the time check and its dialog repeat;
                                    // adults start polling and continue the login.
                                    if (user.isAdult()) { // 用户实名认证已经成年
                                        SoldaVioLogUtil.d("开启防沉迷轮询");
                                        pollingHeartBeat(activity, false, listener);

                                        // 继续登录流程
                                        if (listener != null) {
                                            listener.onContinueLogin(user);
                                        }
                                    } else { // 用户实名认证未成年
                                        // 再调用后台接口获取当前剩余时间
                                        userRemainTime(activity, user, listener);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // On this path the listener is never called: the saved user
                                    // and the cached verify code are cleared, and the login
                                    // chooser opens afresh.
                                    SoldaVioLogUtil.d("用户取消实名，需要重新登录");

                                    // 删除本地保存的用户数据对象
                                    SoldaVioCurrentUserManager.deleteUser(activity);

                                    // 清空当前在线验证码数据
                                    SoldaVioSdkConfig.JOY_DEF_ONLINE_VERIFY = "";

                                    // 跳转到登录方式选择界面
                                    Intent intent = new Intent(activity, SoldaVioLoginActivity.class);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(0, 0);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.e("获取剩余游戏时间失败：code = " + code + "，message = " + message);

                // 继续登录流程
                if (listener != null) {
                    // As with the real-name lookup, a failure lets login continue without starting
                    // the heartbeat.
                    listener.onContinueLogin(userModel);
                }
            }
        });
    }

    /**
     * 恢复防沉迷的打点
     */
    public static void restoreHeartBeat(Activity activity) {
        // Meant for returning to the foreground; it does nothing unless polling was started and
        // not stopped since.
        if (!isHeartBeating) {
            SoldaVioLogUtil.d("当前没有心跳轮询打点在进行");
            return;
        }
        // Elapsed milliseconds since the last successful heartbeat. For example, 4 minutes is
        // 240000, which is below 5*60*1000 = 300000, so the method returns; after 6 minutes
        // polling resumes.
        long heartbeatTime = System.currentTimeMillis() - heartbeatSystemMillis;
        if (heartbeatTime < 5 * 60 * 1000) { // 小于5分钟，不进行轮询
            SoldaVioLogUtil.d("距离上一次心跳轮询成功未超过5分钟");
            return;
        }
        // stop cancels the pending tick first so only one chain of ticks runs; the foreground flag
        // then makes the timer fire with no delay, sending a heartbeat at once.
        stop();
        pollingHeartBeat(activity, true, loginStepAntiAddictionOnListener);
    }

    /**
     * 轮询进行防沉迷心跳打点
     *
     * @param isForeground true：立刻进行打点请求，false：1分钟之后进行打点请求
     * @param listener     进行防沉迷轮询处理并有下一步处理（失败返回，继续游戏，下线等）的回调接口
     */
    private static void pollingHeartBeat(final Activity activity, boolean isForeground, final AntiAddictionOnListener listener) {
        if (null == currentUserModel) {
            stop();
            return;
        }
        // Set before the first tick is scheduled, so restoreHeartBeat treats polling as active
        // while that tick is still waiting.
        isHeartBeating = true;

        int timeInterval = 60; // 默认请求时间间隔是60s（1分钟）
        if (isForeground) { // 立刻进行打点接口请求
            timeInterval = 0;
        }

        // Each call schedules one tick, and every outcome below either calls pollingHeartBeat
        // again or stops, so polling is a chain of single ticks rather than a repeating timer.
        SoldaVioAntiAddictionTimer.getInstance().start(timeInterval, new SoldaVioAntiAddictionTimer.AntiAddictionTimerListener() {
            @Override
            public void onFinish() {
                // The flags are recomputed from currentUserModel when the tick fires, so a change
                // of user between ticks is reflected.
                String realState = "0";
                if (currentUserModel.isReal()) {
                    realState = "1";
                }
                String adultState = "0";
                if (currentUserModel.isAdult()) {
                    adultState = "1";
                }
                String finalRealState = realState;
                String finalAdultState = adultState;

                // The verify code comes from the cache when one is present, otherwise from a
                // request; a failure there is logged and the next tick is still scheduled.
                SoldaVioOnlineVerifyManager.getOnlineVerify(activity, currentUserModel.getUserId(), new SoldaVioOnlineVerifyManager.SoldaVioOnlineVerifyListener() {
                    @Override
                    public void onSuccess(String onlineVerify) {
                        SoldaVioInterfaceUtil.antiAddictionHeartBeatInterfaceRequest(activity, currentUserModel.getUserId(), finalRealState, finalAdultState, onlineVerify, new SoldaVioInterfaceListener<SoldaVioAntiAdditionHeartResponseModel>() {
                            @Override
                            public void onSuccess(SoldaVioAntiAdditionHeartResponseModel model) {
                                // Updated only on success, so failed ticks do not reset the
                                // five-minute window checked by restoreHeartBeat.
                                heartbeatSystemMillis = System.currentTimeMillis(); // 记录上一次心跳轮询成功时的系统时间

                                boolean show = false;
                                if (model.getData().getShow().equals("1")) {
                                    show = true;
                                }
                                boolean offline = false;
                                if (model.getData().getOffline().equals("1")) {
                                    offline = true; // 强制下线的剩余时间都不够了，就不再开启计时轮询了
                                }
                                // clear is passed to onLogout; when it is false, the sure button
                                // shows the relogin image.
                                final boolean clear = model.getData().getClear().equals("1");
                                final boolean finalOffline = offline;
                                final String message = model.getMsg(); // 提示文本信息

                                // With a dialog, the next step waits for the sure button, and
                                // cancel does nothing, so polling stays paused until sure is
                                // pressed.
                                if (show) {
                                    SoldaVioCustomTipsDialog soldaVioCustomTipsDialog = new SoldaVioCustomTipsDialog(activity);
                                    if (!clear) {
                                        soldaVioCustomTipsDialog.setSureButtonImageName("joy_btn_relogin_selector");
                                    }
                                    soldaVioCustomTipsDialog.setMessage(message).show();
                                    soldaVioCustomTipsDialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                                        @Override
                                        public void onSureButtonClick(View view) {
                                            // The timer is stopped before onLogout so no heartbeat
                                            // fires after the forced logout.
                                            if (finalOffline) { // 结束防沉迷轮询
                                                stop();
                                                // 执行包含强制下线条件的回调
                                                if (listener != null) {
                                                    listener.onLogout(message, clear);
                                                }
                                            } else { // 继续轮询
                                                pollingHeartBeat(activity, false, listener);
                                            }
                                        }

                                        @Override
                                        public void onCancelButtonClick(View view) {

                                        }
                                    });
                                } else {
                                    if (offline) { // 不显示提示框，直接强制下线
                                        stop();
                                        // 执行包含强制下线条件的回调
                                        if (listener != null) {
                                            listener.onLogout(message, clear);
                                        }
                                    } else { // 继续轮询
                                        pollingHeartBeat(activity, false, listener);
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                SoldaVioLogUtil.e("轮询心跳接口失败：code = " + code + "，message = " + message);
                                // A failed heartbeat is retried on the normal one-minute interval;
                                // a failure alone never stops polling.
                                pollingHeartBeat(activity, false, listener);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        SoldaVioLogUtil.e(errorMessage);
                        pollingHeartBeat(activity, false, listener);
                    }
                });
            }
        });
    }

    /**
     * 显示提示框
     *
     * @param show
     * @param message
     * @param listener
     */
    private static void showTipsDialog(final Activity activity, boolean show, String message, final SoldaVioShowTipsListener listener) {
        // Runs the listener only from the sure button when a dialog is shown, or at once when show
        // is false.
        if (show) { // 需要显示提示框
            SoldaVioCustomTipsDialog soldaVioCustomTipsDialog = new SoldaVioCustomTipsDialog(activity);
            soldaVioCustomTipsDialog.setMessage(message).show();
            soldaVioCustomTipsDialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                @Override
                public void onSureButtonClick(View view) {
                    if (listener != null) {
                        listener.onSureHandler();
                    }
                }

                @Override
                public void onCancelButtonClick(View view) {

                }
            });
        } else { // 不需要显示提示框
            if (listener != null) {
                listener.onSureHandler();
            }
        }
    }

    /**
     * Lets userRemainTime run the same follow-up whether or not a dialog was shown.
     */
    private interface SoldaVioShowTipsListener {

        void onSureHandler();
    }

    /**
     * onContinueLogin resumes login with the user as it now stands; onLogout carries the backend
     * message and the clear flag for a forced logout.
     */
    public interface AntiAddictionOnListener {

        void onContinueLogin(SoldaVioUserModel user); // 继续登录的动作

        void onLogout(String tipsMessage, boolean clear); // 弹出tips提示框并进行强制下线处理

    }

}
