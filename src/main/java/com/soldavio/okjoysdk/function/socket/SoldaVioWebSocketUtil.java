/*
 * Wraps one OkHttp WebSocket per instance. connect opens a socket only when none is held, close
 * sends a normal close and forgets the socket, and reconnect drops the reference before connecting
 * again. All events go to the listener given to the constructor. Every method is synchronized on
 * the instance.
 */
package com.soldavio.okjoysdk.function.socket;

import com.soldavio.okjoysdk.network.util.SoldaVioBaseNetworkUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 长连接封装（OkHttp WebSocket），事件交给构造时传入的监听
 */
public class SoldaVioWebSocketUtil {

    /**
     * A single client is shared by all instances, so sockets reuse its dispatcher and connection
     * pool.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private final String url;
    private final WebSocketListener listener;
    private WebSocket webSocket;

    public SoldaVioWebSocketUtil(String url, WebSocketListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * 建立连接，已有连接时不重复建立
     */
    public synchronized void connect() {
        // Repeated calls do nothing while a socket reference is held, even if that socket has
        // already failed.
        if (webSocket == null) {
            Request request = new Request.Builder().url(SoldaVioBaseNetworkUtil.resolveUrl(url)).build();
            webSocket = okHttpClient.newWebSocket(request, listener);
        }
    }

    /**
     * 正常关闭（1000，监听方不会重连）
     */
    public synchronized void close() {
        if (webSocket != null) {
            // 1000 is the WebSocket status code for normal closure.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    /**
     * 旧连接已断开（失败或异常关闭）后，用同一地址与监听重新连接
     */
    public synchronized void reconnect() {
        // Only the reference is dropped and the old socket is not closed, so this is meant for a
        // socket that has already failed.
        webSocket = null;
        connect();
    }

    public synchronized boolean send(String text) {
        // send returns false when there is no socket, or when OkHttp refuses the message, for
        // example because the socket is closing.
        return webSocket != null && webSocket.send(text);
    }
}
