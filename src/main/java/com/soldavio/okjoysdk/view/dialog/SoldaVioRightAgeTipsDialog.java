/*
 * Shows a notice dialog that back press and outside taps cannot close, with an agree toggle
 * button, a tips label and a confirm button. Callers chain setters and then call show(). The first
 * show() runs onCreate to inflate the layout and wire the clicks, and refreshView then applies the
 * message and hides or re-anchors views. The toggle state lives in isAgree and is read through
 * isAgree(); because cancel() does not reset it, it can also be read inside onSureButtonClick.
 */
package com.soldavio.okjoysdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

/**
 * 权力告知
 *
 */

public class SoldaVioRightAgeTipsDialog extends Dialog {
    /**
     * Root view; refreshView casts it to ConstraintLayout, so the layout's root must be one.
     */
    private View mView;
    private Context mContext;

    /**
     * 背景
     */
    private ImageView bgImageView;
    /**
     * 对话内容标签
     */
    private TextView contentTextView;
    /**
     * 确定按钮
     */
    private Button sureButton;
    /**
     * 提示文本
     */
    private TextView tipsTextView;
    /**
     * 是否同意
     */
    private Button agreeButton;
    /**
     * 文案内容
     */
    private String message;
    /**
     * 取消按钮显示状态
     */
    private boolean cancelButtonVisible = false;
    /**
     * 隐藏是否同意的提示
     */
    private boolean tipsTextHidden;
    /**
     * 是否同意
     */
    private boolean isAgree = false;
    /**
     * 按钮点击监听
     */
    private OnClickListener onClickListener;

    public SoldaVioRightAgeTipsDialog(Context context) {
        // Uses its own theme name, looked up at runtime like every other resource of this dialog.
        super(context, SoldaVioResourcesUtil.getStyleId(context, "SoldaVioRightAgeTipsDialogStyle"));
        this.mContext = context;
    }

    public SoldaVioRightAgeTipsDialog setCancelButtonVisible(boolean cancelButtonVisible) {
        this.cancelButtonVisible = cancelButtonVisible;
        return this;
    }

    public SoldaVioRightAgeTipsDialog setTipsTextHidden(boolean tipsTextHidden) {
        this.tipsTextHidden = tipsTextHidden;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = SoldaVioResourcesUtil.getLayoutId(this.mContext, "joy_dialog_right_age_tips_layout");
        mView = LayoutInflater.from(this.mContext).inflate(layoutId, null);
        setContentView(mView);

        // 获取控件
        bgImageView = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "bgImageView"));
        sureButton = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "sureButton"));
        contentTextView = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "contentTextView"));
        agreeButton = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "agreeButton"));
        tipsTextView = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "tipsTextView"));

        // 添加点击事件
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state: starting from false, the first tap selects it and
                // shows the selected drawable, and the second tap returns to the normal drawable.
                // The field is never reset, so the choice carries across shows of the same
                // instance.
                isAgree = !isAgree;

                int normalIconId = SoldaVioResourcesUtil.getDrawableId(mContext, "joy_btn_agree_normal");
                int iconId = normalIconId;
                if (isAgree) {
                    iconId = SoldaVioResourcesUtil.getDrawableId(mContext, "joy_btn_agree_selected");
                }
                agreeButton.setBackgroundResource(iconId);
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the listener runs, and isAgree still holds the
                // last toggle at that point.
                cancel();
                if (onClickListener != null) {
                    onClickListener.onSureButtonClick(view);
                }
            }
        });

        // 其他配置
        setCancelable(false);
        // With setCancelable(false), back press and outside taps do not close it; within the
        // dialog only the confirm button does.
        setCanceledOnTouchOutside(false);
        // Posted so that getLineCount is read after layout. Multi-line text drops horizontal
        // centring, while single-line text is centred both ways.
        contentTextView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = contentTextView.getLineCount();
                if (lineCount > 1) {
                    contentTextView.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    contentTextView.setGravity(Gravity.CENTER);
                }
            }
        });
    }

    @Override
    public void show() {
        // onCreate runs inside the first super.show(), so refreshView has to come after it.
        super.show();

        // 刷新UI
        refreshView();
    }

    /**
     * 刷新UI
     */
    private void refreshView() {
        // A null or empty message leaves the text that the layout defines.
        if (!TextUtils.isEmpty(message)) {
            contentTextView.setText(message);
        }
        // cancelButtonVisible defaults to false and no cancel button is looked up here, so by
        // default the confirm button is re-anchored on every show. It gets a new id and is
        // re-added, and its left edge is tied to bgImageView's left edge.
        if (!cancelButtonVisible) {
            ConstraintLayout view = (ConstraintLayout) mView;
            sureButton.setId(View.generateViewId());
            view.removeView(sureButton);
            view.addView(sureButton);

            ConstraintSet cs = new ConstraintSet();
            cs.clone(view);
            cs.connect(sureButton.getId(),
                    ConstraintSet.LEFT,
                    SoldaVioResourcesUtil.getId(mContext, "bgImageView"),
                    ConstraintSet.LEFT);
            cs.applyTo(view);
        }

        // tipsTextHidden defaults to false. When it is set, both the toggle and its label are
        // gone, and isAgree keeps its last value.
        if (tipsTextHidden) {
            agreeButton.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 设置按钮点击
     *
     * @param onClickListener
     * @return
     */
    public SoldaVioRightAgeTipsDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * 设置文案内容
     *
     * @param message
     */
    public SoldaVioRightAgeTipsDialog setMessage(String message) {
        // Takes effect only on the next show(), since refreshView reads it there.
        this.message = message;
        return this;
    }

    /**
     * 获取是否被允许
     */
    public boolean isAgree() {
        return isAgree;
    }

    /**
     * 点击监听
     */
    public interface OnClickListener {
        /**
         * 取消按钮点击监听
         *
         * @param view
         */
        void onCancelButtonClick(View view);

        /**
         * 确定按钮点击监听
         *
         * @param view
         */
        void onSureButtonClick(View view);
    }
}
