/*
 * Base for the SDK activities: onCreate inflates the layout chosen by getContentViewId and
 * registers the activity with the activity manager, onStart reapplies the full-screen settings
 * each time the activity becomes visible, and the back key is swallowed. Subclasses that call
 * super.onCreate first can then find views of that layout, such as contentFrame.
 */
package com.soldavio.okjoysdk.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.soldavio.okjoysdk.utils.mine.SoldaVioAppUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.manager.SoldaVioActivityManager;

/**
 * Activity基类
 * */
public abstract class SoldaVioBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // 加入活动管理类
        SoldaVioActivityManager.addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 全屏设置
        SoldaVioAppUtil.fullScreenSettings(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 获取当前Activity使用的布局id，可供子类覆盖使用
     * */
    public int getContentViewId(){
        return SoldaVioResourcesUtil.getLayoutId(this, "joy_activity_common_layout");
    }

    /**
     * 屏蔽手机返回键
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Returning false without calling super keeps the default back handling, which would
            // finish the activity, from running.
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

}
