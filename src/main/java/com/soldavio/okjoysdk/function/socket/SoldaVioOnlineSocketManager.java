/*
 * Keeps one WebSocket connection open to report the current user as online. connect builds a
 * SoldaVioWebSocketUtil with this object as its listener, and the OkHttp callbacks drive
 * everything after that. On open it clears the retry state, sends one report message with the user
 * id and starts a heartbeat timer. On a close with a listed code, or on any failure, it stops the
 * heartbeat and schedules a delayed reconnect. Heartbeat and retry each own a Timer and TimerTask
 * pair that is cancelled before it is replaced, so at most one of each is pending, and close stops
 * both along with the socket.
 */
package com.soldavio.okjoysdk.function.socket;

import android.content.Context;
import android.text.TextUtils;

import com.soldavio.okjoysdk.app.SoldaVioSdkApplication;
import com.soldavio.okjoysdk.entity.request.SoldaVioBaseRequestData;
import com.soldavio.okjoysdk.entity.request.SoldaVioRequestMap;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDeviceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class SoldaVioOnlineSocketManager extends WebSocketListener {
    /**
     * Single shared instance, created on the first getInstance call and returned on every later
     * one.
     */
    private static SoldaVioOnlineSocketManager INSTANCE;

    /**
     * Fires sendHeartbeat on the timer's own background thread; heartbeatTask creates it and
     * stopHeartbeatTimer cancels it and sets it back to null.
     */
    private Timer heartbeatTimer;
    private TimerTask heartbeatTimerTask;

    /**
     * One-shot timer for the pending reconnect; only one is kept, because retryConnectTask cancels
     * any earlier one before scheduling.
     */
    private Timer retryTimer;
    private TimerTask retryTimerTask;

    /**
     * Replaced on every connect call; the retry task and both send methods use whichever instance
     * is current and skip their work while it is null.
     */
    private SoldaVioWebSocketUtil webSocketUtil;

    /**
     * Endpoint handed to every SoldaVioWebSocketUtil that connect creates.
     */
    private String wsPath = "ws://203.0.113.1:2346";
    Context context = SoldaVioSdkApplication.getAppContext();

    /**
     * Close codes that make onClosed call reconnect; filled once in the constructor and never
     * changed.
     */
    private List<Integer> needRetryErrorCodes;
    /**
     * Upper bound checked by reconnect; it is set to Integer.MAX_VALUE here and again in onOpen,
     * so retries go on far beyond any practical count.
     */
    private int maxRetryCount;
    /**
     * Counts reconnect attempts made while a network was present; reset to 0 on every successful
     * open.
     */
    private int retryCount;

    private SoldaVioOnlineSocketManager() {
        // close codes after which a reconnect is attempted
        needRetryErrorCodes = new ArrayList<>();
        // Every code from 1001 to 1015 is listed, so a close with 1000, the normal close code of
        // the WebSocket protocol, or any application-defined code is not retried.
        needRetryErrorCodes.add(1001);
        needRetryErrorCodes.add(1002);
        needRetryErrorCodes.add(1003);
        needRetryErrorCodes.add(1004);
        needRetryErrorCodes.add(1005);
        needRetryErrorCodes.add(1006);
        needRetryErrorCodes.add(1007);
        needRetryErrorCodes.add(1008);
        needRetryErrorCodes.add(1009);
        needRetryErrorCodes.add(1010);
        needRetryErrorCodes.add(1011);
        needRetryErrorCodes.add(1012);
        needRetryErrorCodes.add(1013);
        needRetryErrorCodes.add(1014);
        needRetryErrorCodes.add(1015);

        maxRetryCount = Integer.MAX_VALUE;
        retryCount = 0;
    }

    public static SoldaVioOnlineSocketManager getInstance() {
        if(INSTANCE == null){
            synchronized (SoldaVioOnlineSocketManager.class) {
                INSTANCE = new SoldaVioOnlineSocketManager();
            }
        }
        return INSTANCE;
    }

    public void connect() {
        // The field then points only at the newest util, which is the one close, the send methods
        // and the retry task act on; this object receives its callbacks.
        webSocketUtil = new SoldaVioWebSocketUtil(wsPath, this);
        webSocketUtil.connect();
    }

    public void close() {
        if(webSocketUtil != null) {
            webSocketUtil.close();
        }
        // Both timers are cancelled too, so no heartbeat or scheduled reconnect fires after an
        // explicit close.
        stopHeartbeatTimer();
        stopRetryConnectTimer();
    }

    private void reconnect() {
        // The delay is 3 seconds with a network and 10 without, and only attempts made with a
        // network count toward maxRetryCount, so an offline spell keeps retrying every 10 seconds
        // without using up the count.
        if(retryCount < maxRetryCount) {
            int retryDelaySec = 3;
            if(SoldaVioDeviceUtil.getNetworkType(context).equals("unavailable")) {
                retryDelaySec = 10;
                SoldaVioLogUtil.d("socket connect retry, but no network");
            } else {
                retryCount += 1;
                SoldaVioLogUtil.d("socket connect retry");
            }
            retryConnectTask(retryDelaySec);
        } else {
            SoldaVioLogUtil.d("socket stop connect retry");
            stopRetryConnectTimer();
        }
    }

    /**
     * Sends the online report once per open: the message is the "type=report" prefix, an "&", then
     * the parameter string that SoldaVioInterfaceUtil.paramsString makes from the request's base
     * map.
     */
    private void sendReport() {
        final SoldaVioUserModel currentUser = SoldaVioCurrentUserManager.getUser(context);
        // With no stored user there is nothing to report, so the whole connection and both timers
        // are shut down instead.
        if(currentUser == null) {
            close();
            return;
        }
        // The anonymous subclass adds userid to the parameters from buildRequestParams and returns
        // "type=report" as its request url, which becomes the message prefix below.
        SoldaVioBaseRequestData requestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("userid", currentUser.getUserId());
                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "type=report";
            }
        };
        String message = requestData.getRequestUrl() + "&" + SoldaVioInterfaceUtil.paramsString(requestData.getBaseRequestMap());
        message = message.trim();
        SoldaVioLogUtil.d("socket send message : " + message);

        // While the util is null the message is only logged; a false return from send is logged as
        // a failure and is not retried.
        if(webSocketUtil != null) {
            if(webSocketUtil.send(message)) {
                SoldaVioLogUtil.d("socket send message success");
            } else {
                SoldaVioLogUtil.e("socket send message failure");
            }
        }
    }

    /**
     * Called on the heartbeat Timer's thread, not the caller's, and sends the fixed text
     * type=heartbeat.
     */
    private void sendHeartbeat() {
        String message = "type=heartbeat";
        SoldaVioLogUtil.d("socket send message : " + message);
        if(webSocketUtil != null) {
            if(webSocketUtil.send(message)) {
                SoldaVioLogUtil.d("socket send message success");
            } else {
                SoldaVioLogUtil.e("socket send message failure");
            }
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        SoldaVioLogUtil.d("WebSocketListener onOpen");
        // A successful open clears the retry state, so the next outage starts counting from zero.
        maxRetryCount = Integer.MAX_VALUE;
        retryCount = 0;

        // The report goes out before the heartbeat is scheduled, and the first heartbeat follows
        // 10 seconds after open.
        sendReport();
        heartbeatTask();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        // Incoming text and binary frames are only logged; nothing else here reacts to server
        // messages.
        if(TextUtils.isEmpty(text)) {
            SoldaVioLogUtil.d("WebSocketListener onMessage text: text is empty");
        } else {
            SoldaVioLogUtil.d("WebSocketListener onMessage text: " + text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        SoldaVioLogUtil.d("WebSocketListener onMessage bytes");
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        SoldaVioLogUtil.d("WebSocketListener onClosing code = " + code + " reason = " + reason);
    }

    // socket close 时调用
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        SoldaVioLogUtil.d("WebSocketListener onClosed code = " + code + " reason = " + reason);
        stopHeartbeatTimer();
        // Codes outside the list end the session: the heartbeat is already stopped and no retry is
        // scheduled.
        if(needRetryErrorCodes.contains(code)) {
            SoldaVioLogUtil.d("socket reconnect");
            reconnect();
        } else {
            SoldaVioLogUtil.d("socket close normal");
        }
    }

    // socket 出错时调用
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        SoldaVioLogUtil.e("WebSocketListener onFailure: " + t.toString());
        // Unlike onClosed, every failure schedules a reconnect, whatever the cause.
        stopHeartbeatTimer();
        reconnect();
    }

    private void heartbeatTask() {
        // Cancelling first keeps a single heartbeat running when onOpen fires again after a
        // reconnect.
        stopHeartbeatTimer();
        heartbeatTimerTask = new TimerTask() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        };
        // Each Timer starts its own background thread, which the cancel in stopHeartbeatTimer
        // ends.
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(heartbeatTimerTask, 10000, 10000); //延时10s，每隔10s执行
    }

    /**
     * Fields that are already null are skipped, so this can run repeatedly from close, onClosed
     * and onFailure.
     */
    private void stopHeartbeatTimer() {
        if(heartbeatTimerTask != null) {
            heartbeatTimerTask.cancel();
            heartbeatTimerTask = null;
        }
        if(heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * Schedules one reconnect after retryDelaySec seconds and replaces any pending one; for 3 the
     * task runs after 3000 ms. If webSocketUtil is null when the task fires, nothing happens and
     * no further retry is scheduled from here.
     */
    public void retryConnectTask(final int retryDelaySec) {
        stopRetryConnectTimer();
        retryTimerTask = new TimerTask() {
            @Override
            public void run() {
                if(webSocketUtil != null) {
                    webSocketUtil.reconnect();
                }
            }
        };
        retryTimer = new Timer();
        retryTimer.schedule(retryTimerTask, retryDelaySec * 1000);
    }

    private void stopRetryConnectTimer() {
        if(retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
        if(retryTimerTask != null) {
            retryTimerTask.cancel();
            retryTimerTask = null;
        }
    }
}
