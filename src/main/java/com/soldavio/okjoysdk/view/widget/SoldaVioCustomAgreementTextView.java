/*
 * Pairs a toggle button with a label. The view inflates its layout into itself, flips a boolean on
 * each button tap and swaps the button background to match, then exposes the state through
 * isAgree(). The label text, its size and the starting state come from layout attributes.
 */
package com.soldavio.okjoysdk.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soldavio.okjoysdk.utils.mine.SoldaVioAppUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

public class SoldaVioCustomAgreementTextView extends ConstraintLayout {
    public TextView textView;
    private Button agreeButton;
    /**
     * Current choice; starts from joy_is_agree, which defaults to true, and flips on every tap.
     */
    private boolean isAgree = false;
    private View mView;
    private Context mContext;
    public SoldaVioCustomAgreementTextView(Context context) {
        this(context,null);
    }

    public SoldaVioCustomAgreementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attached to this container, so the returned view is this layout and the lookups below
        // search its new children.
        mView = LayoutInflater.from(context).inflate(SoldaVioResourcesUtil.getLayoutId(context,"joy_textview_custom_agreement"), this, true);
        agreeButton = mView.findViewById(SoldaVioResourcesUtil.getId(context,"agreeButton"));
        textView = mView.findViewById(SoldaVioResourcesUtil.getId(context,"textView"));
        isAgree = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_is_agree", Boolean.class, true);
        int drawableIdAgree = SoldaVioResourcesUtil.getDrawableId(context, "joy_btn_agree_selected");
        int drawableIdDisagree = SoldaVioResourcesUtil.getDrawableId(context, "joy_btn_agree_normal");
        int drawableId = drawableIdAgree;
        if (!isAgree) {
            drawableId = drawableIdDisagree;
        }
        agreeButton.setBackgroundResource(drawableId);

        agreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background is set from the new state, so the two stay matched after each
                // tap.
                isAgree = !isAgree;
                int drawableId = drawableIdDisagree;
                if (isAgree) {
                    drawableId = drawableIdAgree;
                }
                agreeButton.setBackgroundResource(drawableId);
            }
        });

        String text = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_text", String.class, "");
        textView.setText(text);

        // The colour is chosen once at construction; a later theme change does not update it
        // unless the view is rebuilt.
        if (SoldaVioAppUtil.isDarkMode(context)){//暗黑模式
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            textView.setTextColor(Color.parseColor("#000000"));
        }

        Integer textSize = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_text_size", Integer.class, 14);
        // setTextSize(float) takes scaled pixels, so the default of 14 means 14sp.
        textView.setTextSize(textSize);
    }

    public boolean isAgree() {
        return isAgree;
    }
}
