/*
 * Caps a scroll view's height: measuring is limited to mMaxHeight when that is positive, and
 * otherwise to two thirds of the full display height of the Activity that hosts it. That Activity
 * is found by walking the context's wrapper chain.
 */
package com.soldavio.okjoysdk.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

public class SoldaVioScrollView extends ScrollView {
    /**
     * Height cap in pixels; zero or less means the two-thirds-of-screen cap applies.
     */
    private int mMaxHeight;
    private Context mContext;
    public SoldaVioScrollView(Context context) {
        super(context);
        mContext = context;
    }

    public SoldaVioScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SoldaVioScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }


    private void initialize(Context context,AttributeSet attrs) {
        // Reads the cap from the "textSize" attribute, with a default of 0.
        mMaxHeight = SoldaVioResourcesUtil.getAttr(context,attrs,"textSize",Integer.class,0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        SoldaVioLogUtil.d("SoldaVioScrollView onMeasure");
        int newHeightMeasureSpec = heightMeasureSpec;
        // AT_MOST lets the content be shorter than the cap but never taller, so longer content
        // scrolls inside.
        if (mMaxHeight > 0) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                    MeasureSpec.AT_MOST);
        } else {
            // This branch requires mContext to unwrap to an Activity.
            DisplayMetrics dm = new DisplayMetrics();
            scanForActivity(mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int deviceHeight = dm.heightPixels;
            float density = mContext.getResources().getDisplayMetrics().density;
            // Integer math: on a 2400-pixel display, 2400 * 2 / 3 gives an AT_MOST height of 1600.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(deviceHeight * 2 / 3,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }


    //获取屏幕的高度
    private int screen_height(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (int) (dm.heightPixels * dm.density + 0.5f);
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found, and returns null when
     * the chain ends without one.
     */
    private Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
