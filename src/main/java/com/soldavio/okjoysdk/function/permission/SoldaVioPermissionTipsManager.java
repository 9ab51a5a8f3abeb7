/*
 * Shows a privacy-policy consent dialog until the user accepts, and records acceptance in shared
 * preferences under one file and key pair. Every permissionTips overload leads into the
 * five-argument version, and privacyPolicyTips repeats the same flow. Once consent is stored,
 * calls return onContinue(false) at once; the first acceptance stores the flag and returns
 * onContinue(true). Refusing takes two presses: the first only shows a toast and clears the static
 * firstRefuse, and the second calls onRefuse. getAgreeTag reads the stored consent without showing
 * anything.
 */
package com.soldavio.okjoysdk.function.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioSharedPreferencesUtil;
import com.soldavio.okjoysdk.view.dialog.SoldaVioPrivacyPolicyDialog;

public class SoldaVioPermissionTipsManager {

    /**
     * Shared by both dialog flows and never set back to true here. After one refusal toast in
     * either dialog, the next cancel in either one goes straight to onRefuse for the rest of the
     * process.
     */
    private static boolean firstRefuse = true;

    public static void permissionTips(final Activity activity, final SoldaVioPermissionTipsListener listener) {
        permissionTips(activity, false, "", listener);
    }

    public static void permissionTips(final Activity activity, String tipsText, String[] permissions, final SoldaVioPermissionTipsListener listener) {
        permissionTips(activity, false, tipsText, permissions, listener);
    }

    public static void permissionTips(final Activity activity, boolean isForce, final SoldaVioPermissionTipsListener listener) {
        permissionTips(activity, isForce, "", listener);
    }

    public static void permissionTips(final Activity activity, boolean isForce, String tipsText, final SoldaVioPermissionTipsListener listener) {
        permissionTips(activity, isForce, tipsText, null, listener);
    }

    public static void permissionTips(final Activity activity, boolean isForce, String tipsText, String[] permissions, final SoldaVioPermissionTipsListener listener) {
        // isFirst becomes false only after the stored value reads true, and only the sure button
        // below writes it. A user who declines sees the dialog again on the next call.
        boolean isFirst = !SoldaVioSharedPreferencesUtil.getBoolean(
                activity,
                "OK_JOY_SHARED_PREFERENCES_FILE_INIT_PERMISSION",
                "OK_JOY_SHARED_PREFERENCES_KEY_INIT_PERMISSION");
        if (!isFirst) {
            SoldaVioLogUtil.d("此前已展示初始化前的权限提示");
            if (isForce) {
                if (listener != null) {
                    listener.onContinue(false);
                }
            } else {
                if (listener != null) {
                    listener.onContinue(false);
                }
            }
            return;
        }

        SoldaVioLogUtil.d("此前未展示初始化前的权限提示");
        SoldaVioPrivacyPolicyDialog dialog = new SoldaVioPrivacyPolicyDialog(activity);
        dialog.setCancelButtonVisible(true)
                .show();
        dialog.setOnClickListener(new SoldaVioPrivacyPolicyDialog.OnClickListener() {
            @Override
            public void onCancelButtonClick(View sender) {
                // Example: cancel then cancel gives a toast and then onRefuse; cancel then sure
                // gives a toast and then onContinue(true).
                if (firstRefuse) {
                    SoldaVioLogUtil.d("用户首次拒绝隐私协议，吐司提示");
                    Toast.makeText(activity, "再次确认退出游戏", Toast.LENGTH_LONG).show();
                    firstRefuse = false;
                } else {
                    SoldaVioLogUtil.d("用户再次拒绝隐私协议");
                    if (listener != null) {
                        listener.onRefuse();
                    }
                }
            }

            @Override
            public void onSureButtonClick(View sender) {
                // 保存用户同意的标识
                SoldaVioSharedPreferencesUtil.putBoolean(
                        activity,
                        "OK_JOY_SHARED_PREFERENCES_FILE_INIT_PERMISSION",
                        "OK_JOY_SHARED_PREFERENCES_KEY_INIT_PERMISSION",
                        true);
                if (listener != null) {
                    // true marks the call that just recorded consent, in contrast to the false
                    // returned when consent was already stored.
                    listener.onContinue(true);
                }
            }
        });
    }

    /**
     * Uses the same check, dialog and refusal rule as permissionTips and shares its stored flag,
     * so accepting in either one skips both afterwards.
     */
    public static void privacyPolicyTips(final Activity activity, final SoldaVioPermissionTipsListener listener) {
        boolean isFirst = !SoldaVioSharedPreferencesUtil.getBoolean(
                activity,
                "OK_JOY_SHARED_PREFERENCES_FILE_INIT_PERMISSION",
                "OK_JOY_SHARED_PREFERENCES_KEY_INIT_PERMISSION");
        if (!isFirst) {
            SoldaVioLogUtil.d("此前已展示初始化前的隐私政策提示");
            if (listener != null) {
                listener.onContinue(false);
            }
            return;
        }

        SoldaVioLogUtil.d("此前未展示初始化前的隐私政策提示");
        SoldaVioPrivacyPolicyDialog dialog = new SoldaVioPrivacyPolicyDialog(activity);
        dialog.setCancelButtonVisible(true)
                .show();
        dialog.setOnClickListener(new SoldaVioPrivacyPolicyDialog.OnClickListener() {
            @Override
            public void onCancelButtonClick(View sender) {
                if (firstRefuse) {
                    SoldaVioLogUtil.d("用户首次拒绝隐私协议，吐司提示");
                    Toast.makeText(activity, "再次确认退出游戏", Toast.LENGTH_LONG).show();
                    firstRefuse = false;
                } else {
                    SoldaVioLogUtil.d("用户再次拒绝隐私协议");
                    if (listener != null) {
                        listener.onRefuse();
                    }
                }
            }

            @Override
            public void onSureButtonClick(View sender) {
                // 保存用户同意的标识
                SoldaVioSharedPreferencesUtil.putBoolean(
                        activity,
                        "OK_JOY_SHARED_PREFERENCES_FILE_INIT_PERMISSION",
                        "OK_JOY_SHARED_PREFERENCES_KEY_INIT_PERMISSION",
                        true);
                if (listener != null) {
                    listener.onContinue(true);
                }
            }
        });
    }

    /**
     * Reads the same file and key names directly through Context with MODE_PRIVATE, returning
     * false when nothing has been stored yet.
     */
    public static boolean getAgreeTag(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "OK_JOY_SHARED_PREFERENCES_FILE_INIT_PERMISSION",
                Context.MODE_PRIVATE);
        return sp.getBoolean(
                "OK_JOY_SHARED_PREFERENCES_KEY_INIT_PERMISSION",
                false);
    }

    /**
     * onContinue's argument is true only on the call that just recorded consent; onRefuse follows
     * the second cancel press.
     */
    public interface SoldaVioPermissionTipsListener {
        void onContinue(boolean isFirst);
        void onRefuse();
    }

}
