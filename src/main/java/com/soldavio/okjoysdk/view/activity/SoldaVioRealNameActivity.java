/*
 * Passes the three boolean launch flags isMust, isLogin and isPay from the intent extras into a
 * new real-name fragment's arguments. It then adds that fragment to the contentFrame container
 * under the tag kyRealNameFragment. A missing bundle or key leaves the flag false.
 */
package com.soldavio.okjoysdk.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.soldavio.okjoysdk.login.fragment.SoldaVioRealNameFragment;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

/**
 * 实名认证Activity
 * */
public class SoldaVioRealNameActivity extends SoldaVioBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 取出Intent携带的bundle
        Bundle bundle = getIntent().getExtras();
        boolean isMust = false;
        boolean isLogin = false;
        boolean isPay = false;
        if (bundle != null) {
            isMust = bundle.getBoolean("isMust", false);
            isLogin = bundle.getBoolean("isLogin", false);
            isPay = bundle.getBoolean("isPay", false);
        }

        // 实名认证Fragment
        SoldaVioRealNameFragment realNameFragment = new SoldaVioRealNameFragment();
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putBoolean("isMust", isMust);
        fragmentBundle.putBoolean("isLogin", isLogin);
        fragmentBundle.putBoolean("isPay", isPay);
        // Arguments are set before the fragment is added, so once attached it can read the flags
        // from getArguments.
        realNameFragment.setArguments(fragmentBundle);

        // 获取到fragmentManager
        FragmentManager manager = getFragmentManager();
        // 开启事务
        FragmentTransaction transaction = manager.beginTransaction();
        int contentId = SoldaVioResourcesUtil.getId(this, "contentFrame");
        // Added on every onCreate; savedInstanceState is not checked here.
        transaction.add(contentId, realNameFragment, "kyRealNameFragment");
        transaction.commit();
    }

}
