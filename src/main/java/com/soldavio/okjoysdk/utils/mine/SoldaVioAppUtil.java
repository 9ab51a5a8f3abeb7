/*
 * Small activity helpers: ending the game process through the channel GameUtils, hiding the system
 * bars according to API level, and reading the night-mode flag.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.soldavio.channel.utils.GameUtils;

/**
 * 应用相关工具类
 * */
public class SoldaVioAppUtil {

    /**
     * 退出游戏进程
     * */
    public static void exitGameProcess(Activity activity) {
        // The same job as the demo's GameUtils: finish the activity, then end the process.
        GameUtils.exitGameProcess(activity);
    }

    /**
     * 全屏设置：隐藏状态栏和虚拟按键
     * */
    public static void fullScreenSettings(Activity activity) {
        // Only APIs above Honeycomb and below KitKat take this branch; Honeycomb itself and older
        // fall through both branches and change nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode lets a swipe show the bars briefly, after which they hide
            // again.
            View decorView = activity.getWindow().getDecorView();
            // These flags replace, rather than add to, any system UI flags set earlier on the
            // decor view.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 是否为暗黑模式
     * */
    public static boolean isDarkMode(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        // Masking keeps only the night bits, so other uiMode bits don't affect the result; an
        // undefined night mode counts as not dark.
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
