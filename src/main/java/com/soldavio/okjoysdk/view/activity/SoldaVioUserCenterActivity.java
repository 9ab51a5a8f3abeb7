/*
 * Adds a new user-center fragment, with no arguments, to the contentFrame container of the common
 * layout under the tag kyUserCenterFragment on every onCreate.
 */
package com.soldavio.okjoysdk.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.soldavio.okjoysdk.usercenter.fragment.SoldaVioUserCenterFragment;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

/**
 * 用户中心Activity
 * */
public class SoldaVioUserCenterActivity extends SoldaVioBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoldaVioUserCenterFragment userCenterFragment = new SoldaVioUserCenterFragment();
        // 获取到fragmentManager
        FragmentManager manager = getFragmentManager();
        // 开启事务
        FragmentTransaction transaction = manager.beginTransaction();
        // contentFrame can be found here because super.onCreate has already set the common layout.
        int contentId = SoldaVioResourcesUtil.getId(this, "contentFrame");
        transaction.add(contentId, userCenterFragment, "kyUserCenterFragment");
        transaction.commit();
    }

}
