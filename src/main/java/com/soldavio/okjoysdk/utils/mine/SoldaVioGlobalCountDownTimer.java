/*
 * Runs one process-wide seconds countdown that every code button shares, so a newly shown screen
 * can pick up the time left. startTimer restarts it and reports the full count at once; a Runnable
 * posted on the main Looper then lowers the count each second and reports it. continueTimer swaps
 * in a new listener and reports the current state, and only the latest listener hears anything.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.os.Handler;
import android.os.Looper;

/**
 * 全局倒计时（获取验证码按钮共用）
 * Ticks every second on the main thread, so listeners may touch views directly.
 * */
public class SoldaVioGlobalCountDownTimer {

    public interface SoldaVioGlobalCountDownTimerListener {
        void onTick(int second);

        void onFinish();
    }

    private static SoldaVioGlobalCountDownTimer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SoldaVioGlobalCountDownTimerListener listener;
    private int remaining;
    private boolean running;

    /**
     * For startTimer(60): the report of 60 comes at once, then 59 down to 1 one second apart, and
     * the tick that brings the count to 0 calls onFinish 60 s after the start.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                if (listener != null) listener.onTick(remaining);
                handler.postDelayed(this, 1000);
            } else {
                running = false;
                if (listener != null) listener.onFinish();
            }
        }
    };

    public static synchronized SoldaVioGlobalCountDownTimer getInstance() {
        if (instance == null) {
            instance = new SoldaVioGlobalCountDownTimer();
        }
        return instance;
    }

    /**
     * 开始倒计时，正在进行的倒计时重新开始；listener可为null
     * */
    public void startTimer(int seconds, SoldaVioGlobalCountDownTimerListener listener) {
        // Drops a pending tick so that a restart does not leave two chains counting down.
        handler.removeCallbacks(tick);
        this.listener = listener;
        remaining = seconds;
        running = true;
        // The first tick comes at once, so the button is disabled before a second request.
        if (listener != null) listener.onTick(remaining);
        handler.postDelayed(tick, 1000);
    }

    /**
     * 继续倒计时：更换正在进行的倒计时的监听，并立即回调当前状态
     * */
    public void continueTimer(SoldaVioGlobalCountDownTimerListener listener) {
        this.listener = listener;
        if (listener == null) return;
        if (running) {
            listener.onTick(remaining);
        } else {
            listener.onFinish();
        }
    }
}
