/*
 * Chooses the launch background image. For a non-empty url whose cached file exists, the file's
 * URI is delivered. Otherwise the bundled default image is delivered, and the url, if there is
 * one, is downloaded in the background so a later launch can use it. Listener callbacks always run
 * on the main thread, and the download goes to a temp file that is renamed only when complete.
 */
package com.soldavio.okjoysdk.function.sdkImage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soldavio.okjoysdk.network.util.SoldaVioBaseNetworkUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMessageDigestUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * SDK启动大图：已缓存则用缓存文件，否则用内置默认图并在后台下载到缓存目录
 */
public class SoldaVioSDKImageManager {

    /**
     * A single client is shared by every download.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    public static void loadImage(Context context, final String url, final SoldaVioSDKImageOnListener listener) {
        // The cache name is the MD5 of the url, so each distinct url has its own file. An empty
        // url means no cache and no download.
        final File cacheFile = TextUtils.isEmpty(url) ? null
                : new File(context.getCacheDir(), "soldavio_sdk_image_" + SoldaVioMessageDigestUtil.md5LowerCase32(url));
        // The existence check succeeds only after a complete download, because partial data is
        // written only to temp files.
        if (cacheFile != null && cacheFile.isFile()) {
            if (listener != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCacheFile(Uri.fromFile(cacheFile));
                    }
                });
            }
            return;
        }
        if (listener != null) {
            // The resource id is resolved on the calling thread. The callback then runs on the
            // main thread.
            final int resId = SoldaVioResourcesUtil.getDrawableId(context, "joy_bg_default");
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onAppFile(resId);
                }
            });
        }
        // This runs whether or not a listener was given, so the cache is filled either way.
        if (cacheFile != null) {
            download(url, cacheFile);
        }
    }

    /**
     * 后台下载，先写临时文件，完整后再改名为缓存文件
     */
    private static void download(String url, final File cacheFile) {
        Request request;
        try {
            // An unparsable url makes Request.Builder throw. That is logged, and the default image
            // already delivered stays.
            request = new Request.Builder().url(SoldaVioBaseNetworkUtil.resolveUrl(url)).build();
        } catch (Exception e) {
            SoldaVioLogUtil.e("SDK启动图地址错误：" + url);
            return;
        }
        // enqueue runs the callbacks on an OkHttp worker thread, so file I/O here stays off the
        // main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SoldaVioLogUtil.e("SDK启动图下载失败：" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File tempFile = null;
                try {
                    if (!response.isSuccessful()) {
                        SoldaVioLogUtil.e("SDK启动图下载失败：code = " + response.code());
                        return;
                    }
                    // The temp file goes in the cache directory, the same directory as the target,
                    // so renameTo does not have to cross filesystems.
                    tempFile = File.createTempFile("soldavio_sdk_image", ".tmp", cacheFile.getParentFile());
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tempFile)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    // A failed rename leaves no cache file. The temp file is then removed in
                    // finally, and the next launch downloads again.
                    tempFile.renameTo(cacheFile);
                } finally {
                    // 改名成功后临时文件已不存在，失败或中断时删除残留
                    if (tempFile != null) {
                        tempFile.delete();
                    }
                    // Closing the response frees its connection on every path, including the early
                    // return for an unsuccessful status.
                    response.close();
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // A call that is already on the main thread runs at once. This keeps the cached-file
        // callback synchronous when loadImage is called from the UI.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public interface SoldaVioSDKImageOnListener {
        /**
         * 使用内置图片
         */
        void onAppFile(int resId);

        /**
         * 使用已缓存的图片文件
         */
        void onCacheFile(Uri uri);
    }
}
