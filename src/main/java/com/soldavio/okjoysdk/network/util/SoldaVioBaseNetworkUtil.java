/*
 * Sends form-encoded POST requests through one shared OkHttp client and delivers every outcome on
 * the main thread. postRequest rewrites the URL through resolveUrl, enqueues the call, sorts the
 * reply on OkHttp's background thread, and hands the result to callback. callback posts to the
 * main Looper, so listeners may touch UI. Exactly one of onSuccess or onFailure fires for each
 * request.
 */
package com.soldavio.okjoysdk.network.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

import java.io.IOException;
import java.net.URI;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求基类，请求异步发出，结果在主线程回调
 */
public class SoldaVioBaseNetworkUtil {

    /** 设置后替换SDK所有连接地址的协议、主机与端口（如 http://127.0.0.1:8080），路径与参数不变 */
    public static final String HOST_PROPERTY = "soldavio.host";

    /**
     * Shared by all requests, so they reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    public interface SoldaVioBaseNetworkListener {
        void onSuccess(String result);

        void onFailure(int errorCode, String errorMsg);
    }

    /**
     * 按 {@link #HOST_PROPERTY} 改写连接地址，未设置时原样返回
     */
    public static String resolveUrl(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(url)) {
            return url;
        }
        URI uri = URI.create(url);
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return host + uri.getRawPath() + query;
    }

    /**
     * POST表单请求
     *
     * @param url      请求地址
     * @param params   请求体（data=... 或 k=v&...）
     * @param listener 主线程回调，网络失败或非200时errorCode为100000，响应为空时为100001
     */
    protected static void postRequest(String url, String params, final SoldaVioBaseNetworkListener listener) {
        SoldaVioLogUtil.d("请求地址：" + url);
        RequestBody body = RequestBody.create(params, MediaType.parse("application/x-www-form-urlencoded"));
        Request request = new Request.Builder().url(resolveUrl(url)).post(body).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback(listener, null, 100000, "网络请求失败：" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so the raw reply is logged even for an
                // error status.
                String result = response.body().string();
                SoldaVioLogUtil.d("请求结果：" + result);
                if (!response.isSuccessful()) {
                    callback(listener, null, 100000, "接口错误 code = " + response.code());
                } else if (TextUtils.isEmpty(result)) {
                    callback(listener, null, 100001, "接口响应数据为空");
                } else {
                    callback(listener, result, 0, null);
                }
            }
        });
    }

    private static void callback(final SoldaVioBaseNetworkListener listener, final String result, final int errorCode, final String errorMsg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A non-null result selects onSuccess, so the failure paths must pass null as the
                // result.
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }
}
