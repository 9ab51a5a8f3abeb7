/*
 * Routes every public SDK call to one concrete SoldaVioSdkInterface implementation, picked once
 * from the platform flag in the app metadata. The constructor maps flag strings to implementation
 * class names, creates the matching class by reflection and caches it, and falls back to the base
 * API implementation under the "okgame" key when the flag is not registered. The listener setters
 * store callbacks in static fields of SoldaVioSdkCallBackManager, which the guard branches here
 * also use to report failures. init validates metadata and writes it into SoldaVioSdkConfig before
 * delegating; login, submitRoleInfo and pay depend on the JOY_DEF_HAS_INIT and JOY_DEF_HAS_LOGIN
 * flags there. Role reporting, archives, progress points, log switching and a few dialogs always
 * go to the base implementation; role reporting also reaches the channel implementation when one
 * is active.
 */
package com.soldavio.okjoysdk.api.apiInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkInitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkLoginCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkPayCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkSubmitRoleCallBackModel;
import com.soldavio.okjoysdk.app.SoldaVioSdkApplication;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.entity.response.SoldaVioProductInfoResponseModel;
import com.soldavio.okjoysdk.function.activation.SoldaVioActivationManager;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * One dispatcher holds one platform choice for its whole lifetime, because the target is resolved
 * only in the constructor; changing the metadata needs a new instance.
 */
public class SoldaVioSdkDispatcher implements SoldaVioSdkInterface {

    /**
     * Used only by the android Log calls in the constructor, lifecycle methods, listener setters
     * and setLogOpen; the other public methods log through SoldaVioLogUtil instead.
     */
    private static String TAG = "soldavio_sdk_log";

    /**
     * Holds the most recent non-null Activity seen by the lifecycle, init, login, logout, exit and
     * openUserCenter methods; logout and openUserCenter fall back to it when they are given null.
     */
    private Activity mActivity;
    /**
     * These flags start false and only ever become true; they change no behaviour and only pick
     * which debug line the matching API method prints.
     */
    private boolean hasCallInitListener;//是否已设置初始化监听
    private boolean hasCallAdInitListener;//是否已设置广告初始化监听
    private boolean hasCallLoginListener;//是否已设置登录监听
    private boolean hasCallLogoutListener;//是否已设置注销监听
    private boolean hasCallExitListener;//是否已设置退出游戏监听
    private boolean hasCallSubmitRoleListener;//是否已设置提交角色信息监听
    private boolean hasCallPayListener;//是否已设置支付监听
    private boolean hasCallOpenUserCenterListener;//是否已设置打开个人中心监听
    private boolean hasCallRewardAdListener;//是否已设置激励视频广告监听
    private boolean hasCallInterstitialAdListener;//是否已设置插屏广告监听
    private boolean hasCallRealNameListener;//是否已设置实名状态监听
    private boolean hasCallArchivesUploadFileListener;//是否已设置存档上传文件监听
    private boolean hasCallArchivesGetFileListener;//是否已设置获取存档监听
    private boolean hasCallGameProgressPointListener;//是否已设置打点监听
    /**
     * Keys are matched case-sensitively by the constructor. Adding a channel means one entry here
     * plus a class with a public no-argument constructor that implements SoldaVioSdkInterface.
     */
    private final Map<String, String> channelMap = new HashMap<>();//渠道标志对应的渠道SDK类名
    /**
     * 是否是渠道SDK
     * 若是渠道SDK，则部分接口需要额外调用渠道SDK实现类的方法
     * 若不是，则使用APISDK的方法
     */
    private boolean isChannel = false;
    /**
     * Kept as read in the constructor, so openUserCenter's "mmy" check compares against the raw
     * metadata value.
     */
    private String curPlatform = "";//对应的渠道标志
    /**
     * Set only in the constructor; every method that forwards to the chosen platform dereferences
     * it directly.
     */
    private SoldaVioSdkInterface currentTargetSdk = null;//对应的渠道SDK目标类的对象
    /**
     * Cache keyed by platform flag, so the base implementation asked for through getOkGameSdk and
     * a currentTargetSdk chosen for "okgame" are the same object.
     */
    private final Map<String, SoldaVioSdkInterface> apiMap = new HashMap<>();//用于存放标志所对应的渠道SDK的对象

    /**
     * 注册各渠道SDK实现类并选出当前渠道
     */
    public SoldaVioSdkDispatcher(Context context) {
        // This entry must stay: getOkGameSdk looks it up by this exact key and the constructor
        // falls back to it.
        channelMap.put("okgame", "com.soldavio.okjoysdk.api.apiInterface.SoldaVioSdkInterfaceImpl");//APISDK的实现类
        channelMap.put("ssjj", "com.soldavio.channel.SoldaVio4399ChannelSdk");//四三九九平台SDK的实现类
        channelMap.put("blbl", "com.soldavio.channel.SoldaVioBilibiliChannelSdk");//Bilibili平台SDK的实现类
        channelMap.put("mmy", "com.soldavio.channel.SoldaVioMmyChannelSdk");//MMY平台SDK的实现类
        channelMap.put("vivo", "com.soldavio.channel.SoldaVioVivoChannelSdk");//Vivo平台SDK的实现类
        channelMap.put("oppo", "com.soldavio.channel.SoldaVioOppoChannelSdk");//Oppo平台SDK的实现类
        channelMap.put("xiaomi", "com.soldavio.channel.SoldaVioXiaoMiChannelSdk");//XIAOMI平台SDK的实现类
        channelMap.put("meizu", "com.soldavio.channel.SoldaVioMeizuChannelSdk");//MEIZU平台SDK的实现类
        channelMap.put("ysdk", "com.soldavio.channel.SoldaVioYsdkChannelSdk");//YSDK平台SDK的实现类
        channelMap.put("huawei", "com.soldavio.channel.SoldaVioHuaweiChannelSdk");//HUAWEI平台SDK的实现类
        channelMap.put("samsung", "com.soldavio.channel.SoldaVioSamsungChannelSdk");//SAMSUNG平台SDK的实现类
        channelMap.put("baidu", "com.soldavio.channel.SoldaVioBaiduChannelSdk");//BAIDU平台SDK的实现类
        channelMap.put("aligames", "com.soldavio.channel.SoldaVioAligamesChannelSdk");//ALIGAMES平台SDK的实现类
        channelMap.put("hs", "com.soldavio.channel.SoldaVioHeishaChannelSdk");//HS平台SDK的实现类
        channelMap.put("nubia", "com.soldavio.channel.SoldaVioNubiaChannelSdk");//nubia平台SDK的实现类
        channelMap.put("douyin", "com.soldavio.channel.SoldaVioDouyinChannelSdk");//抖音平台SDK的实现类
        channelMap.put("xqsy", "com.soldavio.channel.SoldaVioXiaoqiChannelSdk");//XQSY平台SDK的实现类

        /**
         * 获取渠道标志
         * 若标志不为okgame，即是渠道SDK
         * {@link #getTargetSdk(String, String)}通过反射获取该标志对应的类
         * 若标志未登记，则使用APISDK即可
         * {@link #getOkGameSdk()}
         */
        curPlatform = SoldaVioMetadataUtil.getOKPlatform(context);
        // This first guess ignores case, but the map lookup below does not; for example "OKGAME"
        // sets isChannel false here and then misses the map, while "Vivo" sets it true here and is
        // reset to false below because only "vivo" is registered.
        if (!curPlatform.equalsIgnoreCase("okgame")) {
            isChannel = true;
        }

        // A hit creates or reuses the instance through getTargetSdk; a miss lands in the else
        // branch, which always ends with the base implementation and isChannel false.
        String className = channelMap.get(curPlatform);
        if (className != null) {
            // 获取调用方法类的对象
            currentTargetSdk = getTargetSdk(curPlatform, className);
        } else {
            // Without this reset, an unregistered flag would make submitRoleInfo call the same
            // base object twice and make pay run the product query meant for channel platforms.
            isChannel = false;
            Log.i(TAG, "请检查 AndroidManifest.xml 是否正确配置 SOLDAVIO_PLATFORM 参数");
            currentTargetSdk = getOkGameSdk();//未正确配置时使用APISDK的实现类
        }
    }

    /**
     * 获取当前操作的acitvity
     */
    public Activity getmActivity() {
        return mActivity;
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i(TAG, "调用 SOLDAVIO SDK 生命周期接口 onCreate");
        // A null activity still reaches the target SDK, but it never overwrites the remembered
        // one; onStart, onRestart, onResume and onPause follow the same rule.
        if (null != activity) {
            mActivity = activity;
        }
        currentTargetSdk.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(TAG, "调用 SOLDAVIO SDK 生命周期接口 onStart");
        if (null != activity) {
            mActivity = activity;
        }
        currentTargetSdk.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(TAG, "调用 SOLDAVIO SDK 生命周期接口 onRestart");
        if (null != activity) {
            mActivity = activity;
        }
        currentTargetSdk.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(TAG, "调用 SOLDAVIO SDK 生命周期接口 onResume");
        if (null != activity) {
            mActivity = activity;
        }
        currentTargetSdk.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(TAG, "调用 SOLDAVIO SDK 生命周期接口 onPause");
        if (null != activity) {
            mActivity = activity;
        }
        currentTargetSdk.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(TAG, "调用 SOLDAVIO SDK 生命周期接口 onStop");
        // Unlike the earlier lifecycle methods, onStop and onDestroy leave mActivity unchanged, so
        // it can still point at the stopped or destroyed Activity afterwards.
        currentTargetSdk.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(TAG, "调用 SOLDAVIO SDK 生命周期接口 onDestroy");
        currentTargetSdk.onDestroy(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "调用 SOLDAVIO SDK 接口 onActivityResult");
        // Results are passed to the chosen platform only; the base implementation does not get
        // them unless it is itself the chosen target.
        currentTargetSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults) {
        Log.i(TAG, "调用 SOLDAVIO SDK 扩展接口 onRequestPermissionsResult");
        currentTargetSdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void setInitListener(SoldaVioSdkInitListener initListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 初始化监听接口 setInitListener");
        // The flag is set even when null is passed. A null listener does not clear one already
        // stored in SoldaVioSdkCallBackManager. These flags are only used to log whether a listener
        // was registered.
        hasCallInitListener = true;
        // Because a null argument is ignored, a listener set earlier keeps receiving callbacks;
        // every setter below follows the same pattern.
        if (initListener != null) {
            SoldaVioSdkCallBackManager.initListener = initListener;
        }
    }

    @Override
    public void setAdInitListener(SoldaVioSdkAdInitListener adInitListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 广告初始化监听接口 setAdInitListener");
        hasCallAdInitListener = true;
        if (adInitListener != null) {
            SoldaVioSdkCallBackManager.adInitListener = adInitListener;
        }
    }

    @Override
    public void setLoginListener(SoldaVioSdkLoginListener loginListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 登录监听接口 setLoginListener");
        hasCallLoginListener = true;
        if (loginListener != null) {
            SoldaVioSdkCallBackManager.loginListener = loginListener;
        }
    }

    @Override
    public void setLogoutListener(SoldaVioSdkLogoutListener logoutListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 注销监听接口 setLogoutListener");
        hasCallLogoutListener = true;
        if (logoutListener != null) {
            SoldaVioSdkCallBackManager.logoutListener = logoutListener;
        }
    }

    @Override
    public void setExitListener(SoldaVioSdkExitListener exitListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 退出游戏监听接口 setExitListener");
        hasCallExitListener = true;
        if (exitListener != null) {
            SoldaVioSdkCallBackManager.exitListener = exitListener;
        }
    }

    @Override
    public void setSubmitRoleListener(SoldaVioSdkSubmitRoleListener roleListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 角色信息上报监听接口 setSubmitRoleListener");
        hasCallSubmitRoleListener = true;
        if (roleListener != null) {
            SoldaVioSdkCallBackManager.roleListener = roleListener;
        }
    }

    @Override
    public void setPayListener(SoldaVioSdkPayListener payListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 支付监听接口 setPayListener");
        hasCallPayListener = true;
        if (payListener != null) {
            SoldaVioSdkCallBackManager.payListener = payListener;
        }
    }

    @Override
    public void setOpenUserCenterListener(SoldaVioSdkOpenUserCenterListener openUserCenterListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 打开个人中心监听接口 setOpenUserCenterListener");
        hasCallOpenUserCenterListener = true;
        if (openUserCenterListener != null) {
            SoldaVioSdkCallBackManager.openUserCenterListener = openUserCenterListener;
        }
    }

    @Override
    public void setRewardAdListener(SoldaVioSdkRewardAdListener rewardAdListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 激励广告播放监听接口 setRewardAdListener");
        hasCallRewardAdListener = true;
        if (rewardAdListener != null) {
            SoldaVioSdkCallBackManager.rewardAdListener = rewardAdListener;
        }
    }

    @Override
    public void setInterstitialAdListener(SoldaVioSdkInterstitialAdListener interstitialAdListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 插屏广告播放监听接口 setInterstitialAdListener");
        hasCallInterstitialAdListener = true;
        if (interstitialAdListener != null) {
            SoldaVioSdkCallBackManager.interstitialAdListener = interstitialAdListener;
        }
    }

    @Override
    public void setRealNameListener(SoldaVioSdkRealNameListener realNameListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 实名状态监听接口 setRealNameListener");
        hasCallRealNameListener = true;
        if (realNameListener != null) {
            SoldaVioSdkCallBackManager.realNameListener = realNameListener;
        }
    }

    @Override
    public void setArchivesUploadFileListener(SoldaVioSdkArchivesUploadFileListener archivesUploadFileListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 存档上传监听接口 setArchivesUploadFileListener");
        hasCallArchivesUploadFileListener = true;
        if (archivesUploadFileListener != null) {
            SoldaVioSdkCallBackManager.archivesUploadFileListener = archivesUploadFileListener;
        }
    }

    @Override
    public void setArchivesGetFileListener(SoldaVioSdkArchivesGetFileListener archivesGetFileListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 获取存档监听接口 setArchivesGetFileListener");
        hasCallArchivesGetFileListener = true;
        if (archivesGetFileListener != null) {
            SoldaVioSdkCallBackManager.archivesGetFileListener = archivesGetFileListener;
        }
    }

    @Override
    public void setGameProgressPointListener(SoldaVioSdkGamePointListener gamePointListener) {
        Log.i(TAG, "调用 SOLDAVIO SDK 游戏进度打点监听接口 setGameProgressPointListener");
        hasCallGameProgressPointListener = true;
        if (gamePointListener != null) {
            SoldaVioSdkCallBackManager.gamePointListener = gamePointListener;
        }
    }

    @Override
    public void setLogOpen(boolean isDebug) {
        Log.i(TAG, "调用 SOLDAVIO SDK 日志开关：" + isDebug);
        // Always goes to the base implementation, even when a channel implementation is active, so
        // channel code does not see this switch through the dispatcher.
        getOkGameSdk().setLogOpen(isDebug);
    }

    @Override
    public void init(Activity activity, SoldaVioSdkInitModel initModel) {

        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 初始化接口");

        // Logged before any check, so the line appears even if init then fails on a null activity.
        if (hasCallInitListener) {
            SoldaVioLogUtil.d("初始化回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("初始化回调监听接口未调用");
        }

        // Checks run in the order activity, platform, gameId, adId; the first failure reports once
        // through initListener, when one is set, and returns without touching SoldaVioSdkConfig or
        // the target SDK.
        if (activity == null) {
            SoldaVioLogUtil.e("初始化接口 activity 不能为空");
            if (SoldaVioSdkCallBackManager.initListener != null) {
                SoldaVioSdkCallBackManager.initListener.onFailure(new SoldaVioSdkInitCallBackModel("初始化接口 activity 不能为空"));
            }
            return;
        }

        this.mActivity = activity;

        // Reread from the activity rather than reusing curPlatform, so this check and the config
        // value below come from init's own metadata read.
        String platform = SoldaVioMetadataUtil.getOKPlatform(activity);
        if (TextUtils.isEmpty(platform)) {
            SoldaVioLogUtil.e("初始化参数 platform 未配置");
            if (SoldaVioSdkCallBackManager.initListener != null) {
                SoldaVioSdkCallBackManager.initListener.onFailure(new SoldaVioSdkInitCallBackModel("初始化参数 platform 未配置"));
            }
            return;
        }
        String gameId = SoldaVioMetadataUtil.getOkGameId(activity);
        if (TextUtils.isEmpty(gameId)) {
            SoldaVioLogUtil.e("初始化参数 gameId 未配置");
            if (SoldaVioSdkCallBackManager.initListener != null) {
                SoldaVioSdkCallBackManager.initListener.onFailure(new SoldaVioSdkInitCallBackModel("初始化参数 gameId 未配置"));
            }
            return;
        }
        String adId = SoldaVioMetadataUtil.getOkAdId(activity);
        if (TextUtils.isEmpty(adId)) {
            SoldaVioLogUtil.e("初始化参数 adId 未配置");
            if (SoldaVioSdkCallBackManager.initListener != null) {
                SoldaVioSdkCallBackManager.initListener.onFailure(new SoldaVioSdkInitCallBackModel("初始化参数 adId 未配置"));
            }
            return;
        }
        // Reached only after all three values are non-empty; these static config fields are
        // process-wide and later code reads them as the game's identity.
        SoldaVioSdkConfig.JOY_DEF_PLATFORM = platform;
        SoldaVioSdkConfig.JOY_DEF_GAME_ID = gameId;
        SoldaVioSdkConfig.JOY_DEF_ADID = adId;

        // 若外部未传初始化模型，则默认设置，否则用外部设置的数据
        if (initModel == null) {
            // A caller-supplied model is passed through untouched; only this default model derives
            // advDebug from the metadata state.
            initModel = new SoldaVioSdkInitModel();
            String okState = SoldaVioMetadataUtil.getOkState(SoldaVioSdkApplication.getAppContext());
            // Only a state equal to "release", in any case, turns ad debug off; empty, "debug",
            // "Debug" or any other text such as "beta" leave it on.
            if (TextUtils.isEmpty(okState)) {
                initModel.setAdvDebug(true);
            } else {
                if (okState.equalsIgnoreCase("release")) {
                    initModel.setAdvDebug(false);
                } else if (okState.equalsIgnoreCase("debug")) {
                    initModel.setAdvDebug(true);
                } else {
                    initModel.setAdvDebug(true);
                }
            }
        }
        // Set right before delegating, so it means init passed validation, not that the target SDK
        // finished initializing.
        SoldaVioSdkConfig.JOY_DEF_HAS_CALL_INIT = true;//初始化标志
        // The same model instance reaches the target, so a default built here carries the advDebug
        // value chosen above.
        currentTargetSdk.init(activity, initModel);
    }

    @Override
    public void login(Activity activity) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 登录接口");

        if (hasCallLoginListener) {
            SoldaVioLogUtil.d("登录回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("登录回调监听接口未调用");
        }

        if (hasCallRealNameListener) {
            SoldaVioLogUtil.d("实名认证状态回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("实名认证状态回调监听接口未调用");
        }

        // A null activity fails before the JOY_DEF_HAS_CALL_Login flag is set, so that flag
        // records only calls that passed this check.
        if (activity == null) {
            SoldaVioLogUtil.e("登录接口 activity 不能为空");
            if (SoldaVioSdkCallBackManager.loginListener != null) {
                SoldaVioSdkCallBackManager.loginListener.onFailure(new SoldaVioSdkLoginCallBackModel("登录接口 activity 不能为空"));
            }
            return;
        }

        this.mActivity = activity;

        // Set before the initialization check, so it stays true even when the call returns early
        // below.
        SoldaVioSdkConfig.JOY_DEF_HAS_CALL_Login = true;//登录

        // Until JOY_DEF_HAS_INIT is true, login returns here with no callback; when it passes, the
        // activation report using the metadata adId is sent first and the target SDK's login runs
        // after it.
        if (!SoldaVioSdkConfig.JOY_DEF_HAS_INIT) {
            SoldaVioLogUtil.d("未初始化成功，就调用了登录接口，等待初始化成功");
            return;
        }

        /**
         * 激活上报
         */
        SoldaVioActivationManager.loginActivate(activity, SoldaVioMetadataUtil.getOkAdId(activity));

        //进行SDK的登录
        currentTargetSdk.login(activity);
    }

    @Override
    public void logout(Activity activity) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 注销接口");
        if (hasCallLogoutListener) {
            SoldaVioLogUtil.d("注销回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("注销回调监听接口未调用");
        }
        // A null argument falls back to the remembered Activity, which is null if no earlier call
        // supplied one.
        if (activity != null) {
            this.mActivity = activity;
        }
        currentTargetSdk.logout(this.mActivity);
    }

    @Override
    public void exit(Activity activity) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 退出游戏接口");
        // Unlike logout, a null activity stops exit with only a debug log and no callback, and the
        // listener-status line is skipped too.
        if (activity == null) {
            SoldaVioLogUtil.d("soldavio sdk exit 接口 activity 不能为空");
            return;
        } else {
            this.mActivity = activity;
        }

        if (hasCallExitListener) {
            SoldaVioLogUtil.d("退出游戏回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("退出游戏回调监听接口未调用");
        }
        currentTargetSdk.exit(this.mActivity);
    }

    @Override
    public void submitRoleInfo(Activity activity, String userId, SoldaVioSdkRoleModel roleModel) {

        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 角色信息上报接口");
        if (hasCallSubmitRoleListener) {
            SoldaVioLogUtil.d("提交角色信息回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("提交角色信息回调监听接口未调用");
        }

        // 若SDK未登录，则提交角色接口直接回调错误信息
        if (!SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN) {
            // This guard reads only the login flag; it runs after the listener-status log and
            // before either SDK is called.
            SoldaVioLogUtil.e("角色信息提交失败：SDK未登录");
            Toast.makeText(activity, "角色信息提交失败：SDK未登录", Toast.LENGTH_SHORT).show();
            if (SoldaVioSdkCallBackManager.roleListener != null) {
                SoldaVioSdkCallBackManager.roleListener.onFailure(new SoldaVioSdkSubmitRoleCallBackModel("角色信息提交失败：SDK未登录"));
            }
            return;
        }

        /**
         * 提交角色信息
         * 若为渠道SDK，则APISDK也需要上报信息的
         */
        getOkGameSdk().submitRoleInfo(activity, userId, roleModel);
        // The base implementation always reports first; the channel report follows only for a
        // registered non-"okgame" platform, because for "okgame" both references hold the same
        // cached object and reporting twice would repeat the call.
        if (isChannel) {//若为渠道SDK的话，额外请求接口
            currentTargetSdk.submitRoleInfo(activity, userId, roleModel);
        }

    }

    @Override
    public void pay(Activity activity, String userId, SoldaVioSdkPayModel payModel) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 支付接口");
        if (hasCallPayListener) {
            SoldaVioLogUtil.d("支付回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("支付回调监听接口未调用");
        }

        // 若activity为空，那么无法直接调用到支付的界面，直接返回错误信息
        if (activity == null) {
            // The failure model still reads orderId and productId from payModel, so payModel is
            // dereferenced here as well.
            SoldaVioLogUtil.d("支付接口 activity 不能为空");
            if (SoldaVioSdkCallBackManager.payListener != null) {
                SoldaVioSdkCallBackManager.payListener.onFailure(new SoldaVioSdkPayCallBackModel(payModel.getOrderId(), payModel.getProductId(), "支付接口 activity 不能为空"));
            }
            return;
        }

        // Order of guards: activity, login state, then product id; each reports through
        // payListener when set and returns before any dialog or request.
        if (!SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN) {
            SoldaVioLogUtil.d("支付失败：SDK未登录");
            Toast.makeText(activity, "支付失败：SDK未登录", Toast.LENGTH_SHORT).show();
            if (SoldaVioSdkCallBackManager.payListener != null) {
                SoldaVioSdkCallBackManager.payListener.onFailure(new SoldaVioSdkPayCallBackModel(payModel.getOrderId(), payModel.getProductId(), "支付失败：SDK未登录"));
            }
            return;
        }

        // TextUtils.isEmpty treats both null and "" as missing, so either fails here with the
        // productId as passed.
        if (TextUtils.isEmpty(payModel.getProductId())) {
            SoldaVioLogUtil.d("支付失败：productId 不能为空");
            Toast.makeText(activity, "支付失败：productId 不能为空", Toast.LENGTH_SHORT).show();
            if (SoldaVioSdkCallBackManager.payListener != null) {
                SoldaVioSdkCallBackManager.payListener.onFailure(new SoldaVioSdkPayCallBackModel(payModel.getOrderId(), payModel.getProductId(), "支付失败：productId 不能为空"));
            }
            return;
        }

        // Only channel platforms run the product lookup first; the base path skips it and calls
        // the base pay directly in the else branch.
        if (isChannel) {
            //渠道SDK支付前先查询商品信息，查询成功后再调用渠道支付
            SoldaVioCustomProgressDialog customProgressDialog = new SoldaVioCustomProgressDialog(activity);
            // The dialog is created on the caller's Activity and must be dismissed in both
            // callbacks, which each check isShowing before cancelling.
            customProgressDialog.setText("下单中...").show();
            SoldaVioInterfaceUtil.productInfoInterfaceRequest(activity, payModel.getProductId(), new SoldaVioInterfaceListener<SoldaVioProductInfoResponseModel>() {
                @Override
                public void onSuccess(SoldaVioProductInfoResponseModel response) {
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.cancel();
                    }
                    // Channel pay starts only after the server confirms the product; the response
                    // object itself is not passed on, only the original payModel.
                    currentTargetSdk.pay(activity, userId, payModel);
                }

                @Override
                public void onFail(int responseCode, String errorMsg) {
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.cancel();
                    }
                    // The toast and log carry this prefixed text, while the listener below
                    // receives the bare errorMsg.
                    String msg = "商品查询失败：" + errorMsg;
                    SoldaVioLogUtil.d(msg);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    if (SoldaVioSdkCallBackManager.payListener != null) {
                        // A failed lookup ends the flow here: the channel's pay is never called,
                        // so its own callbacks will not fire for this order.
                        SoldaVioSdkCallBackManager.payListener.onFailure(new SoldaVioSdkPayCallBackModel(payModel.getOrderId(), payModel.getProductId(), errorMsg));
                    }
                }
            });
        } else {
            // Runs immediately without a progress dialog; the target here is the base
            // implementation, since isChannel is false.
            currentTargetSdk.pay(activity, userId, payModel);
        }
    }

    @Override
    public void openUserCenter(Activity activity) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 打开用户中心接口");
        if (hasCallOpenUserCenterListener) {
            SoldaVioLogUtil.d("打开个人中心回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("打开个人中心回调监听接口未调用");
        }
        if (activity != null) {
            this.mActivity = activity;
        }
        // The "mmy" match ignores case, while the constructor only registers the lowercase key;
        // any other platform opens its own user center with the remembered Activity.
        if (curPlatform.equalsIgnoreCase("mmy")) {//mmy渠道使用APISDK的个人中心
            getOkGameSdk().openUserCenter(activity);
        } else {
            currentTargetSdk.openUserCenter(this.mActivity);
        }
    }

    @Override
    public void showRewardAd(Activity activity, String adLabel) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 播放激励广告接口");
        if (hasCallRewardAdListener) {
            SoldaVioLogUtil.d("激励广告回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("激励广告回调监听接口未调用");
        }

        // The ad calls forward the activity as given and do not update mActivity, so a null
        // activity goes straight to the target.
        currentTargetSdk.showRewardAd(activity, adLabel);
    }

    @Override
    public void showInterstitialAd(Activity activity, String adLabel) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 播放插屏广告接口");
        if (hasCallInterstitialAdListener) {
            SoldaVioLogUtil.d("插屏广告回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("插屏广告回调监听接口未调用");
        }

        currentTargetSdk.showInterstitialAd(activity, adLabel);
    }

    @Override
    public void archivesUpLoadFile(Activity activity, String filePath, String fileName) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 存档接口");
        if (hasCallArchivesUploadFileListener) {
            SoldaVioLogUtil.d("存档文件上传回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("存档文件上传回调监听接口未调用");
        }
        // Archive upload and download always use the base implementation, whatever platform was
        // chosen.
        getOkGameSdk().archivesUpLoadFile(activity, filePath, fileName);
    }

    @Override
    public void archivesGetFile(Activity activity, boolean needDownload, String filePath) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 获取存档接口");
        if (hasCallArchivesGetFileListener) {
            SoldaVioLogUtil.d("获取存档文件回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("获取存档文件回调监听接口未调用");
        }
        getOkGameSdk().archivesGetFile(activity, needDownload, filePath);
    }

    @Override
    public void closeRightAgeFloatDialog(Activity activity) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 关闭适龄浮窗接口");
        // Age dialog and account-switch settings are handled only by the base implementation.
        getOkGameSdk().closeRightAgeFloatDialog(activity);
    }

    @Override
    public void setSdkAccountChangeClose(Activity activity, boolean isClose) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 关闭账号切换接口");
        getOkGameSdk().setSdkAccountChangeClose(activity, isClose);
    }

    @Override
    public void submitGameProgressPoint(Activity activity, String pointKey, String pointValue) {
        SoldaVioLogUtil.d("调用 SOLDAVIO SDK 进度打点接口");
        if (hasCallGameProgressPointListener) {
            SoldaVioLogUtil.d("游戏进度打点回调监听接口已调用");
        } else {
            SoldaVioLogUtil.d("游戏进度打点回调监听接口未调用");
        }
        // Progress points also go only to the base implementation, matching where the listener
        // flag above is reported.
        getOkGameSdk().submitGameProgressPoint(activity, pointKey, pointValue);
    }

    // ================== 反射-获取渠道类对象 ==================

    /**
     * 反射的核心方法
     * 就是为了获取渠道类（渠道SDK）的对象
     */
    private <T extends SoldaVioSdkInterface> T getTargetSdk(String key, String className) {
        // The cast is unchecked. A registered class that does not implement SoldaVioSdkInterface
        // fails with ClassCastException when the result is assigned, not here.
        @SuppressWarnings("unchecked")
        T obj = (T) apiMap.get(key);
        // Cached entries are returned as is; only a missing or null entry triggers reflection,
        // which needs a public no-argument constructor.
        if (obj == null) {
            try {
                // 反射部分
                Class<?> cls = Class.forName(className);
                // Each failure type only prints its stack trace, so a failed load or construction
                // leaves obj null.
                obj = (T) cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null result is stored too; because get returns null for it, the next call with
            // this key tries reflection again.
            apiMap.put(key, obj);
        }
        return obj;
    }

    /**
     * 获取OkGame对应的工具类
     */
    public SoldaVioSdkInterface getOkGameSdk() {
        // Shares the "okgame" cache entry with the constructor, so the first call creates the base
        // instance and later calls reuse it.
        return getTargetSdk("okgame", channelMap.get("okgame"));
    }


}
