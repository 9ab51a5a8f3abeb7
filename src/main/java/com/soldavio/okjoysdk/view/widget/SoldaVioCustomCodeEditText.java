/*
 * Builds an input row from an optional icon, an EditText and an optional right-hand button, all
 * set up from layout attributes when inflated. A text watcher copies every edit into the text
 * field, so getText returns the latest typed or set value without reading the EditText. The button
 * gets no click handling here; it is public so callers attach their own.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.soldavio.okjoysdk.utils.mine.SoldaVioAppUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

public class SoldaVioCustomCodeEditText  extends ConstraintLayout {
    private View mView;
    private ImageView iconImageView;
    private EditText editText;
    /**
     * Public so callers can add click handling and change it later; init only sets its look and
     * visibility.
     */
    public Button rightButton;
    /**
     * Mirrors the edit box contents; null until the user types or setText is called.
     */
    private String text;
    private boolean isRightCodeButton;
    boolean isCodeButton;
    private Context mContext;

    public SoldaVioCustomCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context,attrs);
    }
    public SoldaVioCustomCodeEditText(Context context) {
        this(context,null);
    }

    public EditText getEditText() {
        return editText;
    }

    private void init(Context context, AttributeSet attrs) {
        // Attached to this container, so the findViewById calls below search the inflated
        // children.
        mView = LayoutInflater.from(context).inflate(SoldaVioResourcesUtil.getLayoutId(context,"joy_layout_custom_edit_text_code"), this, true);
        iconImageView = mView.findViewById(SoldaVioResourcesUtil.getId(context,"iconImageView"));
        editText = mView.findViewById(SoldaVioResourcesUtil.getId(context,"editText"));
        rightButton = mView.findViewById(SoldaVioResourcesUtil.getId(context,"rightButton"));

        Drawable iconDrawable = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_icon_image", Drawable.class, null);
        if (iconDrawable != null) {
            iconImageView.setImageDrawable(iconDrawable);
        }
        // Defaults to visible; false uses GONE, so the icon takes no space.
        boolean iconVisibility = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_icon_image_visibility", Boolean.class, true);
        iconImageView.setVisibility(iconVisibility ? View.VISIBLE : View.GONE);

        // Chosen once at construction from the current night mode.
        if (SoldaVioAppUtil.isDarkMode(context)){//暗黑模式
            editText.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            editText.setTextColor(Color.parseColor("#000000"));
        }



        String hint = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_hint", String.class, "");
        // An empty or missing hint keeps the layout's own hint. A custom hint is drawn at a fixed
        // 13dp, whatever the typed text size, and only a custom hint gets the grey colour.
        if (!TextUtils.isEmpty(hint)) {
            SpannableString ss = new SpannableString(hint);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setHint(new SpannedString(ss));
            editText.setHintTextColor(Color.rgb(106, 104, 104));
        }

        String inputType = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_input_type", String.class, "");
        // Unmatched or empty values leave the layout's input type in place; "password" adds the
        // password variation to the text class so characters are masked.
        if ("phone".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if ("text".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if ("password".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if ("number".equals(inputType)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Hidden with GONE unless the attribute asks for it.
        boolean buttonVisibility = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_button_visibility", Boolean.class, false);
        rightButton.setVisibility(buttonVisibility ? View.VISIBLE : View.GONE);
        Drawable buttonDrawable = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_button_image", Drawable.class, null);
        if (buttonDrawable != null) {
            rightButton.setBackground(buttonDrawable);
        }
        String buttonTitle = SoldaVioResourcesUtil.getAttr(context, attrs, "joy_button_text", String.class, "");
        if (!TextUtils.isEmpty(buttonTitle)) {
            rightButton.setText(buttonTitle);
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
                // Runs both for typing and for editText.setText, so the field also follows changes
                // made in code.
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
     * Null or empty text only updates the field and leaves the edit box as it is, and the next
     * edit overwrites the field again. Non-empty text goes through editText.setText, whose watcher
     * stores the same value.
     */
    public void setText(String text) {
        this.text = text;
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
    }

    /**
     * Returns the mirrored field rather than reading the EditText.
     */
    public String getText() {
        return text;
    }
}
