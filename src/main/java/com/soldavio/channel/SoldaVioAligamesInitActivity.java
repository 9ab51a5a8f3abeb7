/*
 * Initializes the channel SDK with a game id read from metadata and, once the SDK reports success,
 * opens MainActivity and closes itself. onCreate creates a main-looper Handler, registers the
 * event receiver, then calls channelInit. The receiver's success event posts onStartGame to the
 * main thread, and its failure event calls channelInit again with the stored channel_game_id. The
 * receiver is unregistered in onDestroy. If the id is empty, only a toast is shown and the
 * activity stays open with nothing to move it on.
 */
package com.soldavio.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;

/**
 * 初始化渠道商 activity
 * 如果初始化成功，则跳转游戏主页
 *
 */
public class SoldaVioAligamesInitActivity extends Activity {

    /**
     * Set only after the metadata id is found non-empty, so an empty value here tells onInitFailed
     * that no retry is possible.
     */
    private String channel_game_id;
    /**
     * Built in onCreate before the receiver is registered, because onInitSucc posts through it and
     * would fail on a null handler.
     */
    private Handler handler;

    /**
     * 创建一个接收回调事件的 SDKEventReceiver 对象
     */
    SDKEventReceiver sdkEventReceiver = new SDKEventReceiver() {
        // 1: 初始化成功事件
        @Subscribe(event = 1)
        private void onInitSucc() {
            Log.i("game_sdk_log", "渠道初始化成功");
            // Posting to the main looper lets startActivity and finish run on the UI thread,
            // whatever thread delivers event 1.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 初始化成功，开始接入游戏
                    onStartGame();
                }
            });
        }

        // 2: 初始化失败事件
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            Log.i("game_sdk_log", "渠道初始化失败");
            if(TextUtils.isEmpty(channel_game_id)) {
                Log.i("game_sdk_log", "初始化失败，但无法重新调用初始化，gameId 参数未配置");
                Toast.makeText(SoldaVioAligamesInitActivity.this, "初始化失败，但无法重新调用初始化，gameId 参数未配置",Toast.LENGTH_LONG).show();
                return;
            }
            Log.i("game_sdk_log", "重新调用初始化");
            // Each failure event starts a new initSdk with the same id and orientation, so the
            // activity keeps retrying for as long as failures arrive.
            channelInit(SoldaVioAligamesInitActivity.this, channel_game_id);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("game_sdk_log", "SoldaVioAligamesInitActivity onStart");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("game_sdk_log", "SoldaVioAligamesInitActivity onCreate");
        handler = new Handler(Looper.getMainLooper());
        // Registration comes before channelInit so the events from that init call have a receiver.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver);
        String gameId = SoldaVioMetadataUtil.getAligamesGameId(this);
        if(TextUtils.isEmpty(gameId)) {
            Log.e("game_sdk_log", "参数 gameId 未配置");
            Toast.makeText(this,"参数 gameId 未配置", Toast.LENGTH_LONG).show();
            return;
        }
        Log.i("game_sdk_log", "gameId == " + gameId);
        channel_game_id = gameId;
        channelInit(this, gameId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(sdkEventReceiver);
    }

    /**
     * 渠道初始化
     * @param activity activity
     * @param gameId 游戏id
     */
    private void channelInit(Activity activity, String gameId) {
        ParamInfo paramInfo = new ParamInfo();
        // gameId must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException, which this method does not catch.
        paramInfo.setGameId(Integer.valueOf(gameId));
        // 获取当前屏幕是横屏还是竖屏
        boolean isPort = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if(isPort)
            paramInfo.setOrientation(UCOrientation.PORTRAIT);
        else
            paramInfo.setOrientation(UCOrientation.LANDSCAPE);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", paramInfo);
        // 声明游戏是否已请求了多媒体存储的权限
        sdkParams.put("game_had_request_permission", true);
        /**
         * 初始化SDK
         */
        try {
            // AliLackActivityException is only logged, so no retry follows it; only the SDK's
            // failure event leads to another channelInit.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            Log.i("game_sdk_log", "渠道初始化传入activity不能为空");
        }
    }

    /**
     * 游戏接入处理
     */
    private void onStartGame() {
        /** 开始游戏 */
        startActivity(new Intent(this, MainActivity.class));
        // Passing 0 for both animations makes the switch to MainActivity appear without a
        // transition.
        overridePendingTransition(0, 0);
        finish();
    }
}
