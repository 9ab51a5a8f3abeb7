/*
 * Inflates "joy_layout_custom_edit_text" and reads the same icon, hint, input-type and button
 * attributes as the code variant, but has no attribute for button text. Attributes set up the
 * child views once in init, the watcher then keeps text in step with the edit box, and each public
 * setter acts directly on a child view. A tap listener can be registered before or after
 * inflation.
 */
package com.soldavio.okjoysdk.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.soldavio.okjoysdk.utils.mine.SoldaVioAppUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

/**
 * Like SoldaVioCustomCodeEditText, but right-button taps are forwarded to an
 * SoldaVioRightButtonOnClickListener, and the input type can be changed at runtime.
 */
public class SoldaVioCustomEditText extends ConstraintLayout {
    private View mView;
    private ImageView iconImageView;
    private EditText editText;
    /**
     * Public for direct styling; taps reach rightButtonOnClickListener only if the click handler
     * was installed in init.
     */
    public Button rightButton;
    /**
     * Mirrors the edit contents; null until the first edit or setText.
     */
    private String text;
    /**
     * Set only by setInputType; init uses a local variable of the same name.
     */
    private String inputType;
    /**
     * May be null; taps are ignored until one is set.
     */
    private SoldaVioRightButtonOnClickListener rightButtonOnClickListener;
    private Context mContext;
    public SoldaVioCustomEditText(Context context) {
        this(context, null);
    }

    public SoldaVioCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    public EditText getEditText() {
        return editText;
    }

    private void init(Context context, AttributeSet attrs) {

        // Attached to this container, so the lookups below find the inflated children.
        mView = LayoutInflater.from(context).inflate(SoldaVioResourcesUtil.getLayoutId(context,"joy_layout_custom_edit_text"), this, true);
        iconImageView = mView.findViewById(SoldaVioResourcesUtil.getId(context,"iconImageView"));
        editText = mView.findViewById(SoldaVioResourcesUtil.getId(context,"editText"));
        rightButton = mView.findViewById(SoldaVioResourcesUtil.getId(context,"rightButton"));

        Drawable iconDrawable = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_icon_image", Drawable.class, null);
        if (iconDrawable != null) {
            iconImageView.setImageDrawable(iconDrawable);
        }
        // Defaults to visible; false hides the icon with GONE.
        boolean iconVisibility = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_icon_image_visibility", Boolean.class, true);
        iconImageView.setVisibility(iconVisibility ? View.VISIBLE : View.GONE);

        // Picked once from the night mode at construction.
        if (SoldaVioAppUtil.isDarkMode(context)){//暗黑模式
            editText.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            editText.setTextColor(Color.parseColor("#000000"));
        }



        String hint = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_hint", String.class, "");
        // An empty hint keeps the layout's own hint; a custom one is drawn at a fixed 13dp in
        // grey.
        if (!TextUtils.isEmpty(hint)) {
            SpannableString ss = new SpannableString(hint);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setHint(new SpannedString(ss));
            editText.setHintTextColor(Color.rgb(106, 104, 104));
        }

        String inputType = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_input_type", String.class, "");
        // Unknown or empty values keep the layout's input type; setInputType repeats the same
        // mapping.
        if ("phone".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if ("text".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if ("password".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if ("number".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        boolean buttonVisibility = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_button_visibility", Boolean.class, false);
        rightButton.setVisibility(buttonVisibility ? View.VISIBLE : View.GONE);
        // The click handler is installed only when the button starts visible, so a button first
        // shown later through setRightButtonVisibility does not forward taps.
        if (buttonVisibility) {
            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rightButtonOnClickListener != null) {
                        rightButtonOnClickListener.onClick(view);
                    }
                }
            });
        }
        // Only the button's background can be set from attributes here.
        Drawable buttonDrawable = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_button_image", Drawable.class, null);
        if (buttonDrawable != null) {
            rightButton.setBackground(buttonDrawable);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on typing and on editText.setText, keeping text in step with the edit box.
                text = editable.toString();
            }
        });

    }


    @Override
    public void setConstraintSet(ConstraintSet constraintSet) {
        super.setConstraintSet(constraintSet);
        SoldaVioLogUtil.d("setConstraintSet");
    }

    /**
     * Null or empty text only changes the field and leaves the edit box as it is; non-empty text
     * is pushed to the edit box, whose watcher stores it again.
     */
    public void setText(String text) {
        this.text = text;
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
    }

    public String getText() {
        return text;
    }

    /**
     * A value outside the four names is stored but leaves the edit box's type unchanged.
     */
    public void setInputType(String inputType) {
        this.inputType = inputType;
        if ("phone".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if ("text".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if ("password".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if ("number".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public void setEditTextFocusableInTouchMode(boolean focusableInTouchMode) {
        // With false, touching the edit box no longer gives it focus in touch mode.
        editText.setFocusableInTouchMode(focusableInTouchMode);
    }

    public void setRightButtonOnClickListener(SoldaVioRightButtonOnClickListener rightButtonOnClickListener) {
        this.rightButtonOnClickListener = rightButtonOnClickListener;
    }

    /**
     * Callback for right-button taps; it receives the tapped button view.
     */
    public interface SoldaVioRightButtonOnClickListener {
        void onClick(View view);
    }

    public void setRightButtonAnimation(RotateAnimation rotateAnimation){
        // Starts at once on the button, with whatever duration and repeat settings the passed
        // animation carries.
        rightButton.startAnimation(rotateAnimation);
    }

    public void setRightButtonVisibility(boolean visible){
        // Changes visibility only; it does not install the click handler that init sets up.
        rightButton.setVisibility(visible?VISIBLE:GONE);
    }
}
