/*
 * Requests runtime permissions through XXPermissions and then tells the caller to proceed. Below
 * API 23, where permissions are granted at install time, it calls onPermissionsGranted at once
 * without asking. The two-argument overload passes null, which selects the default permission
 * list.
 */
package com.soldavio.okjoysdk.function.permission;

import android.app.Activity;
import android.util.Log;

import com.soldavio.okjoysdk.utils.mine.SoldaVioSystemPermissionUtil;
import com.soldavio.okjoysdk.utils.permissions.OnPermission;
import com.soldavio.okjoysdk.utils.permissions.XXPermissions;

import java.util.List;

public class SoldaVioPermissionManager {

    public static void startRequestPermission(Activity activity, RequestPermissionListener listener) {
        startRequestPermission(activity, null, listener);
    }

    /**
     * A null or empty array falls back to the storage-write and phone-state permissions.
     */
    public static void startRequestPermission(Activity activity, String[] permissions, final RequestPermissionListener listener) {
        if (!SoldaVioSystemPermissionUtil.isSystemVersionGreaterEqual23(activity)) {
            if (listener != null) {
                listener.onPermissionsGranted();
            }
            return;
        }

        if (permissions == null || permissions.length <= 0) {
            permissions = new String[] {
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE"
            };
        }

        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            Log.i("SoldaVioPermissionManager", "SDK已获取所需全部权限");
                        }
                        if (listener != null) {
                            listener.onPermissionsGranted();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            Log.i("SoldaVioPermissionManager", "拒绝权限");
                        } else {
                            Log.i("SoldaVioPermissionManager", "noPermission");
                        }
                    }
                });
    }

    public interface RequestPermissionListener {
        void onPermissionsGranted();
    }

}
