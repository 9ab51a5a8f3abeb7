/*
 * Converts dp to pixels with the screen density, rounding to nearest: 3 dp at density 1.5 gives 5.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;

/**
 * View相关工具类
 * */
public class SoldaVioViewUtil {

    /**
     * dp 转 px
     * */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
