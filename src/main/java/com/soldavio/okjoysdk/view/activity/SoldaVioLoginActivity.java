/*
 * Shows the main login fragment in the contentFrame container of the common layout. When launched
 * with the keepFloat extra set to true, it also shows the floating view through the right-age
 * manager once the fragment transaction is committed. onStart, onRestart and onActivityResult only
 * log around their super calls.
 */
package com.soldavio.okjoysdk.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.soldavio.okjoysdk.function.rightAge.SoldaVioRightAgeManager;
import com.soldavio.okjoysdk.login.fragment.SoldaVioMainLoginFragment;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

/**
 * 登录Activity
 * */
public class SoldaVioLoginActivity extends SoldaVioBaseActivity {

    @Override
    protected void onStart() {
        super.onStart();
        SoldaVioLogUtil.d("SoldaVioLoginActivity onStart()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SoldaVioLogUtil.d("SoldaVioLoginActivity onRestart()");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 判断是否要显示浮标
        boolean isKeepFloatView = false;
        // 取出Intent携带的bundle
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no keepFloat key, isKeepFloatView stays false and no float view is
        // shown.
        if (bundle != null)
            isKeepFloatView = bundle.getBoolean("keepFloat", false);

        // A new fragment is built on each onCreate, but after a restore this instance is never
        // added or shown.
        SoldaVioMainLoginFragment loginFragment = new SoldaVioMainLoginFragment();

        // 获取到fragmentManager
        FragmentManager manager = getFragmentManager();
        // 开启事务
        FragmentTransaction transaction = manager.beginTransaction();
        // contentFrame comes from the layout set in super.onCreate; the fragment is added under
        // the tag kLoginWayFragment on the first onCreate, and restored by the manager after that.
        int contentId = SoldaVioResourcesUtil.getId(this, "contentFrame");
        if (savedInstanceState == null)
            transaction.add(contentId, loginFragment, "kLoginWayFragment");
        // On a restore nothing was added, so the committed transaction is empty.
        transaction.commit();
        // 显示浮标逻辑
        if (isKeepFloatView)
            SoldaVioRightAgeManager.showFloatView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SoldaVioLogUtil.d("SoldaVioLoginActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

}
