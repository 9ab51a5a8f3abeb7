/*
 * Rounds each of an image view's four corners by its own radius, by clipping the canvas to a
 * rounded outline before the image is drawn. Radii come from layout attributes in dp and are
 * turned into pixels at construction, and any corner that stays at zero takes the shared radius.
 * onLayout stores the size that onDraw builds the outline from.
 */
package com.soldavio.okjoysdk.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioViewUtil;

/**
 * <p>自定义圆角 ImageView</p>
 * VERSION CODES < 18 时，需要关闭硬件加速
 */
public class SoldaVioRadiuImageView extends AppCompatImageView {
    private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    /**
     * Zero marks a corner as unset, so one corner cannot be made square on its own while the
     * shared radius is non-zero.
     */
    private int defaultRadius = 0;
    private float width;
    private float height;

    public SoldaVioRadiuImageView(Context context) {
        this(context, null);
        // Each constructor in the chain calls init, so this path runs it three times; every run
        // reassigns all radii from the attributes.
        init(context, null);
    }

    public SoldaVioRadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public SoldaVioRadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        radius = SoldaVioResourcesUtil.getAttr(context, attributeSet, "joy_radius", Integer.class, defaultRadius);
        leftTopRadius = SoldaVioResourcesUtil.getAttr(context, attributeSet, "joy_left_top_radius", Integer.class, defaultRadius);
        rightTopRadius = SoldaVioResourcesUtil.getAttr(context, attributeSet, "joy_right_top_radius", Integer.class, defaultRadius);
        rightBottomRadius = SoldaVioResourcesUtil.getAttr(context, attributeSet, "joy_right_bottom_radius", Integer.class, defaultRadius);
        leftBottomRadius = SoldaVioResourcesUtil.getAttr(context, attributeSet, "joy_left_bottom_radius", Integer.class, defaultRadius);

        radius = SoldaVioViewUtil.dp2px(context, radius);
        leftTopRadius = SoldaVioViewUtil.dp2px(context, leftTopRadius);
        rightTopRadius = SoldaVioViewUtil.dp2px(context, rightTopRadius);
        rightBottomRadius = SoldaVioViewUtil.dp2px(context, rightBottomRadius);
        leftBottomRadius = SoldaVioViewUtil.dp2px(context, leftBottomRadius);

        Log.i("SoldaVioRadiuImageView", "radius == " + radius);
        Log.i("SoldaVioRadiuImageView", "leftTopRadius == " + leftTopRadius);
        Log.i("SoldaVioRadiuImageView", "rightTopRadius == " + rightTopRadius);
        Log.i("SoldaVioRadiuImageView", "rightBottomRadius == " + rightBottomRadius);
        Log.i("SoldaVioRadiuImageView", "leftBottomRadius == " + leftBottomRadius);

        // E.g. with joy_radius 8 and joy_left_bottom_radius 12, bottom-left keeps its own
        // converted value, and each corner whose converted value is 0 takes the converted 8.
        if (defaultRadius == leftTopRadius)
            leftTopRadius = radius;

        if (defaultRadius == rightTopRadius)
            rightTopRadius = radius;

        if (defaultRadius == rightBottomRadius)
            rightBottomRadius = radius;

        if (defaultRadius == leftBottomRadius)
            leftBottomRadius = radius;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Zero until the first layout, which makes onDraw skip the clip whenever any radius is
        // positive.
        width = getWidth();
        height = getHeight();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        //路径裁剪，<18时，需要关闭硬件加速
        int maxWidth = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int maxHeight = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        if (width >= maxWidth && height >= maxHeight) {
            // The outline runs clockwise from the end of the top-left curve, and each corner is a
            // quadratic curve with the true corner as its control point.
            Path path = new Path();
            //左上角圆角起始点
            path.moveTo(leftTopRadius, 0);

            //右上角圆角起始点
            path.lineTo(width - rightTopRadius, 0);

            //右上角圆角，右，起点，终点
            path.quadTo(width, 0, width, rightTopRadius);

            //右下角圆角起始点
            path.lineTo(width, height - rightBottomRadius);

            //右下角圆角，右，起点，终点
            path.quadTo(width, height, width - rightBottomRadius, height);

            //左下角圆角起始点
            path.lineTo(leftBottomRadius, height);

            //左下角圆角，左，起点，终点
            path.quadTo(0, height, 0, height - leftBottomRadius);

            path.lineTo(0, leftTopRadius);

            // Ends at the start point, which closes the outline.
            path.quadTo(0, 0, leftTopRadius, 0);

            // Applied before super.onDraw so the image is drawn only inside the outline.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
