/*
 * Static entry point for the age-suitability flow. showRightView shows the tips dialog and, on
 * confirm, records whether the player checked the box and tells the listener whether to keep the
 * label. The label methods delegate to the shared SoldaVioAgeFloatManager.
 */
package com.soldavio.okjoysdk.function.rightAge;

import android.app.Activity;
import android.view.View;

import com.soldavio.okjoysdk.view.dialog.SoldaVioRightAgeTipsDialog;

/**
 * 适龄提示管理：登录前的适龄提示弹窗，以及右上角的适龄浮标
 */
public class SoldaVioRightAgeManager {

    /**
     * 玩家在适龄提示中勾选了"不再显示"浮标（本进程内有效）
     */
    private static boolean isAgreeCloseFloatView = false;

    /**
     * 显示适龄提示弹窗，确定后回调是否保留浮标（未勾选即保留）
     */
    public static void showRightView(Activity activity, final SoldaVioRightAgeOnListener listener) {
        // The dialog is final so the click listener below can read its checkbox state.
        final SoldaVioRightAgeTipsDialog dialog = new SoldaVioRightAgeTipsDialog(activity);
        dialog.setMessage("适龄提示");
        dialog.setOnClickListener(new SoldaVioRightAgeTipsDialog.OnClickListener() {
            @Override
            public void onCancelButtonClick(View view) {

            }

            @Override
            public void onSureButtonClick(View view) {
                // This overwrites any earlier choice, so the latest confirm wins for the rest of
                // the process.
                isAgreeCloseFloatView = dialog.isAgree();
                if (listener != null) {
                    // An unchecked box gives onContinue(true), meaning keep the label. A checked
                    // box gives false.
                    listener.onContinue(!isAgreeCloseFloatView);
                }
            }
        });
        dialog.show();
    }

    /**
     * 是否勾选了不再显示浮标
     */
    public static boolean isAgreeCloseFloatView() {
        return isAgreeCloseFloatView;
    }

    /**
     * 在该Activity右上角显示浮标
     */
    public static void showFloatView(Activity activity) {
        SoldaVioAgeFloatManager.getInstance().show(activity);
    }

    /**
     * 隐藏浮标
     */
    public static void hiddenFloatView() {
        SoldaVioAgeFloatManager.getInstance().hide();
    }

    /**
     * Receives the result of the age dialog; it is called only when the confirm button is pressed.
     */
    public interface SoldaVioRightAgeOnListener {
        /**
         * @param isKeepFloat true：继续显示适龄浮标
         */
        void onContinue(boolean isKeepFloat);
    }
}
