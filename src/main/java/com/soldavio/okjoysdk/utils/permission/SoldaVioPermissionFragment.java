/*
 * Carries one runtime-permission request as a view-less Fragment and reports the outcome to a
 * SoldaVioOnPermissionListener. newInstance puts the permission, a random request code and a flag
 * into the arguments. prepareRequest must be called next: it stores the listener, retains the
 * instance and adds the fragment to the Activity. Once attached, onActivityCreated issues the
 * system request, and the result callback informs the listener and removes the fragment.
 */
package com.soldavio.okjoysdk.utils.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Random;

/**
 * ================================================
 * 描述：  权限请求的 Fragment 窗口类
 * ================================================
 */
public class SoldaVioPermissionFragment extends Fragment implements Runnable {
    /**
     * Argument keys written by newInstance and read back by requestPermission and
     * onRequestPermissionsResult.
     */
    private static final String REQUEST_CODE = "request_code";

    private static final String REQUEST_PERMISSION = "request_permission";

    private static final String REQUEST_CONSTANT = "request_constant";

    /**
     * Each request keeps its own listener; the fragment is retained, so the listener outlives a
     * configuration change.
     */
    private SoldaVioOnPermissionListener onPermissionListener;

    public static SoldaVioPermissionFragment newInstance(String permission, boolean constant) {
        SoldaVioPermissionFragment fragment = new SoldaVioPermissionFragment();
        Bundle bundle = new Bundle();
        // nextInt(255) yields a code from 0 to 254, which the result callback compares against.
        bundle.putInt(REQUEST_CODE, new Random().nextInt(255));
        bundle.putString(REQUEST_PERMISSION, permission);
        bundle.putBoolean(REQUEST_CONSTANT, constant);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 准备执行将要执行的启动权限申请
     */
    public void prepareRequest(Activity activity, SoldaVioOnPermissionListener onPermissionListener){
        // 保存监听对象
        this.onPermissionListener = onPermissionListener;
        // The add that follows uses the Activity's class name as tag and commits allowing state
        // loss, so adding after the Activity saved its state does not throw.
        setRetainInstance(true);
        // 将本 Fragment 窗口加入到当前的 Activity 窗口的主流程对象中
        activity.getFragmentManager().beginTransaction().add(this, activity.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * 发起申请系统权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(){
        // Below API 23 nothing is requested, so no result arrives, the listener is not called and
        // the fragment stays added.
        if(SoldaVioPermissionUtils.isEqualOrGreaterThanMarshmallow()){
            // 申请系统权限
            requestPermissions(new String[]{getArguments().getString(REQUEST_PERMISSION)}, getArguments().getInt(REQUEST_CODE));
        }
    }

    @Override
    public void run() {

    }

    /**
     * Activity 创建完成后发起权限申请
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is sent here rather than in prepareRequest because requestPermissions needs
        // the fragment attached to its Activity.
        requestPermission();
    }

    /**
     * 申请权限的返回结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result with a different code skips the listener but still falls through to removal.
        if (getArguments().getInt(REQUEST_CODE) == requestCode) {
            // The listener fires once per returned permission; only one is requested, so once. An
            // empty result, e.g. an interrupted dialog, counts as a cancellation: not granted.
            if (permissions.length == 0) {
                onPermissionListener.onPermissionResult(false);
            }
            for (int i = 0; i < permissions.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionListener.onPermissionResult(true);
                } else{
                    onPermissionListener.onPermissionResult(false);
                }
            }
        }

        // 从主流程中移除页面
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
