/*
 * Asks for several runtime permissions in one go. request() splits the permissions gathered by
 * permission() into those already granted and those still pending. requestNext then asks for the
 * pending ones one at a time, each result callback starting the next request. The granted and
 * denied lists it passes along the chain produce a single report at the end. With a null callback
 * the requests are still made, but nothing is reported.
 */
package com.soldavio.okjoysdk.utils.permissions;

import android.app.Activity;

import com.soldavio.okjoysdk.utils.permission.SoldaVioOnPermissionListener;
import com.soldavio.okjoysdk.utils.permission.SoldaVioPermissionRequest;
import com.soldavio.okjoysdk.utils.permission.SoldaVioPermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多个权限申请：未授予的权限借助 SoldaVioPermissionRequest 逐个申请，全部有结果后统一回调
 */
public class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        // Duplicates are kept, so a permission named twice is asked for twice if it is not yet
        // granted.
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> pending = new ArrayList<>();
        for (String permission : mPermissions) {
            if (SoldaVioPermissionUtils.isPermissionGranted(mActivity, permission)) {
                granted.add(permission);
            } else {
                pending.add(permission);
            }
        }
        requestNext(pending, 0, granted, new ArrayList<String>(), callback);
    }

    /**
     * 逐个申请，前一个有结果后再申请下一个
     */
    private void requestNext(final List<String> pending, final int index, final List<String> granted,
                             final List<String> denied, final OnPermission callback) {
        if (index >= pending.size()) {
            if (callback == null) {
                return;
            }
            // Mixed results give both callbacks: one granted and one denied gives
            // hasPermission(granted, false) and then noPermission. An empty or fully granted set
            // gives only hasPermission(list, true).
            if (!granted.isEmpty() || denied.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean never = false;
                for (String permission : denied) {
                    // 拒绝后系统不再给出申请说明，即勾选了不再询问
                    never |= !mActivity.shouldShowRequestPermissionRationale(permission);
                }
                callback.noPermission(denied, never);
            }
            return;
        }
        final String permission = pending.get(index);
        SoldaVioPermissionRequest.with(mActivity).permission(permission).request(new SoldaVioOnPermissionListener() {
            @Override
            public void onPermissionResult(boolean isGranted) {
                (isGranted ? granted : denied).add(permission);
                requestNext(pending, index + 1, granted, denied, callback);
            }
        });
    }
}
