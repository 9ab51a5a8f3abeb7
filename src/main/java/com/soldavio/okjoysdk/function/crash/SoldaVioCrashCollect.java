/*
 * Records uncaught exceptions to a private file and reports them on the next launch. loop must run
 * first: it fixes the crash file path, queues an upload of any file left by an earlier run, then
 * installs a handler in front of the existing default one. The handler only appends text to the
 * file, because the process is about to die. The upload is posted to the main thread, and the file
 * is deleted on success or when the report call itself throws. On a plain reported failure the
 * file is kept for the next launch.
 */
package com.soldavio.okjoysdk.function.crash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.file.SoldaVioAppFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * 崩溃收集：崩溃时把堆栈同步写入应用私有文件（进程即将结束，来不及联网），
 * 下次启动调用loop时上报并删除。在Application.attachBaseContext中调用，此时SDK静态变量尚未赋值。
 */
public class SoldaVioCrashCollect {

    private static final String TAG = "soldavio_sdk_log";
    private static final String CRASH_FILE_NAME = "soldavio_crash.log";

    /**
     * 当前进程的崩溃文件
     */
    private static volatile File crashFile;

    /**
     * The path is set before the handler is installed, so a crash from this point on has somewhere
     * to write. A file left by the previous run is queued for upload before any new crash can
     * append to it.
     */
    public static void loop(Context context) {
        crashFile = new File(context.getFilesDir(), CRASH_FILE_NAME);
        submitPendingCrash(context, crashFile);

        // 只安装一次，之前的处理器继续被调用
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check means a second call to loop does not wrap the handler in itself,
        // which would write every crash twice.
        if (!(previous instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
        }
    }

    /**
     * 上报上次崩溃留下的文件，成功后删除；放到主线程消息队列，待Application.onCreate完成后再发
     */
    private static void submitPendingCrash(final Context context, final File file) {
        if (!file.isFile()) {
            return;
        }
        // Posting to the main looper delays the upload until the current main-thread work, such as
        // application setup, has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The log is read back by file name alone, so it relies on SoldaVioAppFileUtil
                // resolving that name to the same files directory that loop used.
                String message = SoldaVioAppFileUtil.getString(context, CRASH_FILE_NAME);
                if (TextUtils.isEmpty(message)) {
                    file.delete();
                    return;
                }
                // 上报本身出错时丢弃该日志，免得每次启动都因它再崩溃
                try {
                    SoldaVioInterfaceUtil.submitCrashInfoInterfaceRequest(context, message, new SoldaVioInterfaceListener<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            file.delete();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // The file is left in place here, so the same log is reported again on
                            // the next launch.
                            Log.e(TAG, "崩溃日志上报失败，code = " + code + " message = " + msg);
                        }
                    });
                } catch (Throwable e) {
                    Log.e(TAG, "崩溃日志上报失败：" + e);
                    file.delete();
                }
            }
        });
    }

    private static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Reading the volatile field once gives a single consistent value for the null check
            // and the write.
            File file = crashFile;
            if (file != null) {
                // 写文件失败也要交给之前的处理器
                try (FileOutputStream out = new FileOutputStream(file, true)) {
                    StringWriter text = new StringWriter();
                    text.append("thread: ").append(thread.getName()).append("\n");
                    throwable.printStackTrace(new PrintWriter(text, true));
                    out.write(text.toString().getBytes(StandardCharsets.UTF_8));
                } catch (Throwable e) {
                    Log.e(TAG, "崩溃日志写入失败：" + e.getMessage());
                }
            }
            // The previous handler is always called, even after a failed write, so the platform's
            // normal crash handling still runs.
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
