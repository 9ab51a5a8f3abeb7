/*
 * Rejects a click that comes too soon after the last accepted one, measured on elapsed realtime so
 * wall-clock changes don't matter.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.os.SystemClock;

/**
 * 防止重复点击
 * */
public class SoldaVioDoubleClickUtil {
    private static final long INTERVAL = 500;

    /**
     * One timestamp shared by every button: any second click within INTERVAL ms of the last
     * accepted one is refused.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Zero means nothing has been accepted yet, so the first call always passes.
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
