/*
 * Runs one delayed callback on the main thread through a lazily created singleton. Each start
 * cancels any pending run, and a fired task first checks that it is still the current one.
 */
package com.soldavio.okjoysdk.antiAddiction;

import android.os.Handler;
import android.os.Looper;

/**
 * 防沉迷打点计时：单次延时，在主线程回调；再次start会替换未执行的计时
 */
public class SoldaVioAntiAddictionTimer {

    private static SoldaVioAntiAddictionTimer instance;

    private Handler handler;
    private Runnable pendingTask;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SoldaVioAntiAddictionTimer getInstance() {
        if (instance == null) {
            instance = new SoldaVioAntiAddictionTimer();
        }
        return instance;
    }

    /**
     * @param seconds  延时秒数，0为立即（下一次主线程循环）
     * @param listener 到时回调
     */
    public synchronized void start(int seconds, final AntiAddictionTimerListener listener) {
        // Clears the earlier task so at most one callback is ever queued.
        cancel();
        handler = new Handler(Looper.getMainLooper());
        pendingTask = new Runnable() {
            @Override
            public void run() {
                synchronized (SoldaVioAntiAddictionTimer.this) {
                    // Skips a task that was replaced or cancelled after it was dequeued; only the
                    // current task clears itself and fires.
                    if (pendingTask != this) {
                        return;
                    }
                    pendingTask = null;
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        // Negative seconds clamp to 0; for example, 5 becomes 5000 ms, and the long factor
        // prevents int overflow.
        handler.postDelayed(pendingTask, Math.max(0, seconds) * 1000L);
    }

    public synchronized void cancel() {
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        pendingTask = null;
    }

    public interface AntiAddictionTimerListener {
        void onFinish();
    }
}
