/*
 * Shows a splash layout full screen for 2000 ms, then starts the channel MainActivity without a
 * transition animation and finishes, so the splash does not stay on the back stack. The delay is
 * posted to the main looper in onCreate, system bars are hidden again on every onStart, and the
 * back key is swallowed during the wait. It extends Activity directly, so the base class's
 * activity-manager registration and full-screen helper are not applied.
 */
package com.soldavio.okjoysdk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.soldavio.channel.MainActivity;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

/**
 * 闪屏Activity
 * */
public class SoldaVioSplashActivity extends Activity {
    @Override
    protected void onStart() {
        super.onStart();
        // 全屏设置
        hideBottomUIMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SoldaVioSplashActivity", "onCreate");

        setContentView(SoldaVioResourcesUtil.getLayoutId(this, "joy_activity_splash_layout"));

        // 延时2秒后结束闪屏
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onSplashStop();
                    }
                }, 2000);
    }

    /**
     * 闪屏结束
     * */
    private void onSplashStop(){
        Log.i("SoldaVioSplashActivity", "闪屏结束");
        // 进入Activity类
        Class targetClass = MainActivity.class;

        Intent intent = new Intent(SoldaVioSplashActivity.this, targetClass);
        // overridePendingTransition(0, 0) follows startActivity directly so that both the enter
        // and exit animations are turned off; finish then drops the splash.
        startActivity(intent);

        // 取消切换动画
        overridePendingTransition(0,0);
        finish();
    }

    // 隐藏虚拟按键
    private void hideBottomUIMenu() {
        // 隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // API levels 12 to 18 only hide the navigation bar; levels 11 and below change
            // nothing.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From KitKat on, IMMERSIVE_STICKY hides the bars again after a user swipe has brought
            // them out briefly.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 屏蔽手机返回键
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

}
