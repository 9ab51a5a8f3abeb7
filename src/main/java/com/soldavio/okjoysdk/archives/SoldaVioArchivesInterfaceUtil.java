/*
 * Talks to the save-archive service over OkHttp. uploadFile posts a save file, getFile fetches the
 * stored archive info, and fileDownload copies a URL to a local path. The first two send gameId,
 * userCode and a sign computed from them, and every URL first passes through
 * SoldaVioBaseNetworkUtil.resolveUrl. All calls use enqueue with a fresh OkHttpClient, so
 * listeners fire later on an OkHttp worker thread. Transport or HTTP errors report 100000, an
 * empty or malformed body reports 100001, and service errors pass the server's own code and msg.
 */
package com.soldavio.okjoysdk.archives;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioArchivesGetFileResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioBaseNetworkUtil;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMessageDigestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SoldaVioArchivesInterfaceUtil {

    /**
     * 上传文件
     * @param filePath 上传文件对应的本地路径
     * @param fileName 上传文件名
     */
    public static void uploadFile(Activity activity, String gameId, String userCode, String filePath, String fileName, SoldaVioInterfaceListener<Void> listener) {
        // The file's contents are read when the request is sent, not at this point.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                new File(filePath));
        // 构建请求参数
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("gameId", gameId)
                .addFormDataPart("userCode", userCode)
                .addFormDataPart("sign", sign(gameId, userCode))
                .addFormDataPart("file", fileName, fileBody)
                .build();

        // 构建请求
        Request request = new Request.Builder()
                .url(SoldaVioBaseNetworkUtil.resolveUrl("https://archive-service.example/Api/Normal/saveFile"))
                .method("POST", requestBody)
                .build();

        // 配置请求
        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue returns at once; the callbacks below run on OkHttp's background thread, so UI
        // work in a listener must be moved to the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                String msg = "上传存档文件失败：" + e.getLocalizedMessage();
                SoldaVioLogUtil.d(msg);
                // Every listener call is null-guarded, so passing null just fires the request and
                // drops the result.
                if (listener != null) {
                    listener.onFail(100000, msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status is checked and is decoded with the
                // platform default charset.
                String dataString = new String(response.body().bytes());
                // Only HTTP 200 goes on to parsing; any other status yields 100000 with the status
                // code in the message.
                if (response.code() == 200) {
                    if (!TextUtils.isEmpty(dataString)) {
                        SoldaVioBaseResponseModel responseModel;
                        try {
                            // Malformed JSON makes Gson throw JsonSyntaxException, which becomes a
                            // 100001 failure and ends the callback.
                            responseModel = new Gson().fromJson(dataString, SoldaVioBaseResponseModel.class);
                        } catch (JsonSyntaxException e) {
                            String msg = "上传存档文件失败：接口响应数据格式错误";
                            SoldaVioLogUtil.d(msg);
                            if (listener != null) {
                                listener.onFail(100001, msg);
                            }
                            return;
                        }
                        // The service signals success with code 1, and an upload has no payload,
                        // hence onSuccess(null). Any other code is forwarded with the server's
                        // msg; for example, a body with code 0 gives onFail(0, msg).
                        if (responseModel.getCode() == 1) {
                            if (listener != null) {
                                listener.onSuccess(null);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail(responseModel.getCode(), responseModel.getMsg());
                            }
                        }
                    } else {
                        String msg = "上传存档文件失败：接口响应数据为空";
                        SoldaVioLogUtil.d(msg);
                        if (listener != null) {
                            listener.onFail(100001, msg);
                        }
                    }
                } else {
                    String msg = "上传存档文件失败：接口错误 code = " + response.code();
                    SoldaVioLogUtil.d(msg);
                    if (listener != null) {
                        listener.onFail(100000, msg);
                    }
                }
            }
        });
    }

    /**
     * 获取存档信息
     */
    public static void getFile(Activity activity, String gameId, String userCode, SoldaVioInterfaceListener<SoldaVioArchivesGetFileResponseModel> listener) {
        // 构建请求参数
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("gameId", gameId)
                .addFormDataPart("userCode", userCode)
                .addFormDataPart("sign", sign(gameId, userCode))
                .build();

        // 构建请求
        Request request = new Request.Builder()
                .url(SoldaVioBaseNetworkUtil.resolveUrl("https://archive-service.example/Api/Normal/getFile"))
                .method("POST", requestBody)
                .build();

        // 配置请求
        OkHttpClient okHttpClient = new OkHttpClient();
        // Same asynchronous flow and error codes as uploadFile, but success delivers the parsed
        // model.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                String msg = "获取存档文件失败：" + e.getLocalizedMessage();
                SoldaVioLogUtil.d(msg);
                if (listener != null) {
                    listener.onFail(100000, msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String dataString = new String(response.body().bytes());
                if (response.code() == 200) {
                    if (!TextUtils.isEmpty(dataString)) {
                        // The raw body is logged before parsing, so the full archive info shows up
                        // in the debug log.
                        SoldaVioLogUtil.d("返回数据：" + dataString);
                        SoldaVioArchivesGetFileResponseModel responseModel;
                        try {
                            responseModel = new Gson().fromJson(dataString, SoldaVioArchivesGetFileResponseModel.class);
                        } catch (JsonSyntaxException e) {
                            String msg = "获取存档文件失败：接口响应数据格式错误";
                            SoldaVioLogUtil.d(msg);
                            if (listener != null) {
                                listener.onFail(100001, msg);
                            }
                            return;
                        }
                        // On code 1 the whole parsed model is handed to the listener, which reads
                        // the archive fields from it.
                        if (responseModel.getCode() == 1) {
                            if (listener != null) {
                                listener.onSuccess(responseModel);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail(responseModel.getCode(), responseModel.getMsg());
                            }
                        }
                    } else {
                        String msg = "获取存档文件失败：接口响应数据为空";
                        SoldaVioLogUtil.d(msg);
                        if (listener != null) {
                            listener.onFail(100001, msg);
                        }
                    }
                } else {
                    String msg = "获取存档文件失败：接口错误 code = " + response.code();
                    SoldaVioLogUtil.d(msg);
                    if (listener != null) {
                        listener.onFail(100000, msg);
                    }
                }
            }
        });
    }

    /**
     * 文件下载
     * @param url 文件下载地址
     * @param filePath 下载文件本地存储路径
     */
    public static void fileDownload(Activity activity, String url, String filePath, SoldaVioInterfaceListener<Void> listener) {
        // 构建请求
        Request request = new Request.Builder()
                .url(SoldaVioBaseNetworkUtil.resolveUrl(url))
                .build();
        // 配置请求
        OkHttpClient okHttpClient = new OkHttpClient();
        // Unlike the other two calls, this is a plain GET with no form fields or sign, and any
        // status other than 200 counts as failure.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                String msg = "下载存档文件失败：" + e.getLocalizedMessage();
                SoldaVioLogUtil.d(msg);
                if (listener != null) {
                    listener.onFail(100000, msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    // Streams the body to disk in 1024-byte chunks rather than holding it in
                    // memory; a file already at filePath is truncated and overwritten.
                    InputStream is = response.body().byteStream();
                    byte[] buff = new byte[1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(filePath);
                        while ((len = is.read(buff)) != -1) {
                            fos.write(buff, 0, len);
                        }
                        // Success is reported only after the whole stream has been written, but
                        // before finally closes the streams.
                        if (listener != null) {
                            listener.onSuccess(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String msg = "保存存档文件失败：" + e.getLocalizedMessage();
                        SoldaVioLogUtil.d(msg);
                        // After a failed copy the partly written file is deleted, so no truncated
                        // archive is left at filePath.
                        if (new File(filePath).exists()) {
                            new File(filePath).delete();
                        }
                        if (listener != null) {
                            listener.onFail(100000, msg);
                        }
                    } finally {
                        // Both streams are closed whether the copy succeeded or failed.
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    }
                } else {
                    // The response is closed before code() is read; the status code is still
                    // available on the closed response for the message.
                    response.close();
                    String msg = "获取存档文件失败：接口错误 code = " + response.code();
                    SoldaVioLogUtil.d(msg);
                    if (listener != null) {
                        listener.onFail(100000, msg);
                    }
                }
            }
        });
    }

    /**
     * Builds the sign by passing "gameId=<gameId>&userCode=<userCode>" plus a fixed suffix to
     * md5LowerCase32. For example, gameId 12 and userCode abc hash "gameId=12&userCode=abc"
     * followed by that suffix.
     */
    private static String sign(String gameId, String userCode) {
        return SoldaVioMessageDigestUtil.md5LowerCase32("gameId=" + gameId + "&userCode=" + userCode + "SIGN_SALT_PLACEHOLDER");
    }
}
