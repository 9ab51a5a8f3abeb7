/*
 * Keeps at most one age notice label on screen through a lazily created singleton. show attaches a
 * text label to the top end of an activity's content frame and first removes any label already on
 * another screen. hide detaches whatever is shown. destroy detaches it only when it belongs to the
 * activity being destroyed. The label is held weakly, so a finished activity's views can be
 * collected. These methods change views, so they belong on the UI thread.
 */
package com.soldavio.okjoysdk.function.rightAge;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 适龄浮标管理：同一时间只有一个浮标，挂在某个Activity内容区的右上角
 */
public class SoldaVioAgeFloatManager {

    /**
     * Created on first use by getInstance and never released.
     */
    private static SoldaVioAgeFloatManager instance;

    /**
     * 当前浮标（弱引用，不因浮标持有已结束的Activity）
     */
    private WeakReference<View> floatViewRef;

    /**
     * The method is synchronized so two threads racing on first use still get the same instance.
     */
    public static synchronized SoldaVioAgeFloatManager getInstance() {
        if (instance == null) {
            instance = new SoldaVioAgeFloatManager();
        }
        return instance;
    }

    /**
     * 在该Activity右上角显示浮标，已在别的Activity上的浮标先移除
     */
    public void show(Activity activity) {
        View current = floatViewRef == null ? null : floatViewRef.get();
        // When the label is already attached in this same activity there is nothing to do, so
        // repeated calls do not stack labels.
        if (current != null && current.getContext() == activity && current.getParent() != null) {
            return;
        }
        // The old label is removed first, which keeps the one-label rule even when it sits in
        // another activity.
        hide();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view is null when the activity has no content view set yet, and then nothing
        // is shown.
        if (content == null) {
            return;
        }
        TextView floatView = new TextView(activity);
        floatView.setText("适龄提示");
        // FrameLayout parameters with Gravity.TOP | Gravity.END place the label in the top-right
        // corner for left-to-right layouts. This relies on the content view being a FrameLayout.
        content.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        floatViewRef = new WeakReference<View>(floatView);
    }

    /**
     * 移除浮标
     */
    public void hide() {
        View floatView = floatViewRef == null ? null : floatViewRef.get();
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // Cleared even when the view is already gone, so the next show starts fresh.
        floatViewRef = null;
    }

    /**
     * Activity销毁时移除挂在它上面的浮标
     */
    public void destroy(Activity activity) {
        View floatView = floatViewRef == null ? null : floatViewRef.get();
        // Matching on the context means a label that show has already moved to another activity is
        // not removed here.
        if (floatView != null && floatView.getContext() == activity) {
            hide();
        }
    }
}
