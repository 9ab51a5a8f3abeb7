/*
 * Shows a non-cancelable message dialog with confirm and cancel buttons, set up through chained
 * setters before show(). Dialog runs onCreate on the first show, which inflates the layout and
 * makes each button close the dialog and then notify the optional OnClickListener. It also posts a
 * one-time adjustment of the text's gravity and padding. show() then calls refreshView, which puts
 * in the message and button images and, when the cancel button is hidden (the default), anchors
 * the confirm button to bgImageView.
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
 * 自定义提示对话框
 */
public class SoldaVioCustomTipsDialog extends Dialog {

    private Context mContext;

    /**
     * Inflated root, cast to ConstraintLayout by refreshView.
     */
    private View mView;
    private ImageView bgImageView;
    private Button cancelButton;
    private Button sureButton;
    private TextView contentTextView;

    private String cancelButtonImageName;
    private String sureButtonImageName;
    private boolean cancelButtonVisible = false;

    /**
     * Put into contentTextView by refreshView only when non-empty.
     */
    private String message;

    private OnClickListener onClickListener;

    public SoldaVioCustomTipsDialog(Context context) {
        super(context, SoldaVioResourcesUtil.getStyleId(context, "SoldaVioCustomTipsDialogStyle"));
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = SoldaVioResourcesUtil.getLayoutId(mContext, "joy_dialog_custom_tips_layout");
        mView = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(mView);

        bgImageView = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "bgImageView"));
        cancelButton = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "cancelButton"));
        sureButton = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "sureButton"));
        contentTextView = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "contentTextView"));

        // 取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (onClickListener != null)
                    onClickListener.onCancelButtonClick(v);
            }
        });

        // 确定按钮
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the activation code dialog, confirm also closes this dialog before the
                // listener is called.
                cancel();
                if (onClickListener != null)
                    onClickListener.onSureButtonClick(v);
            }
        });

        // 设置点击空白处，窗口不消失
        setCancelable(false);
        // Together with setCancelable(false), the back key does not close the dialog either.
        setCanceledOnTouchOutside(false);

        // 判断提示消息行数，多行的垂直居中显示，单行的居中显示
        contentTextView.post(new Runnable() {
            @Override
            public void run() {
                // getLineCount is 0 until the text view has a layout, and posting waits for that.
                // Because show() sets the message synchronously right after onCreate, the count is
                // taken on the message text.
                int lineCount = contentTextView.getLineCount();

                // Counted before the newlines below are added: one line gives CENTER, two or more
                // give CENTER_VERTICAL.
                if (lineCount > 1)
                    contentTextView.setGravity(Gravity.CENTER_VERTICAL);
                else
                    contentTextView.setGravity(Gravity.CENTER);

                // Example: a one-line message becomes three lines (blank, text, blank) and a
                // two-line one becomes four; three or more lines are left as they are.
                if (lineCount <= 2) {
                    // 添加换行符，以居中显示
                    contentTextView.setText("\n" + contentTextView.getText() + "\n");
                }
            }
        });
    }

    @Override
    public void show() {
        // Runs onCreate on the first call, so refreshView below finds the views in place.
        super.show();

        refreshView();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 设置回调
     */
    public SoldaVioCustomTipsDialog setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * 设置提示消息内容
     * */
    public SoldaVioCustomTipsDialog setMessage(String message){
        // A null or empty message leaves the layout's own text.
        this.message = message;
        return this;
    }

    /**
     * 确定按钮背景图片显示
     */
    public SoldaVioCustomTipsDialog setSureButtonImageName(String imageName){
        this.sureButtonImageName = imageName;
        return this;
    }

    /**
     * 取消按钮背景图片显示
     */
    public SoldaVioCustomTipsDialog setCancelButtonImageName(String imageName){
        this.cancelButtonImageName = imageName;
        return this;
    }

    /**
     * 是否显示取消按钮
     * */
    public SoldaVioCustomTipsDialog setCancelButtonVisible(boolean cancelButtonVisible){
        // Read at the next show; false, the default, hides the cancel button.
        this.cancelButtonVisible = cancelButtonVisible;
        return this;
    }

    private void refreshView(){
        if (!TextUtils.isEmpty(message))
            contentTextView.setText(message);

        // 确定按钮背景图片
        if (!TextUtils.isEmpty(sureButtonImageName)) {
            int id = SoldaVioResourcesUtil.getDrawableId(mContext, sureButtonImageName);
            sureButton.setBackgroundResource(id);
        }

        // 取消按钮背景图片
        if (!TextUtils.isEmpty(cancelButtonImageName)) {
            int id = SoldaVioResourcesUtil.getDrawableId(mContext, cancelButtonImageName);
            cancelButton.setBackgroundResource(id);
        }

        // 取消按钮是否显示
        if (!cancelButtonVisible) {
            // GONE frees the cancel button's space; the steps below then re-anchor the confirm
            // button.
            cancelButton.setVisibility(View.GONE);

            // Runs on every show while the cancel button is hidden. Each run gives sureButton a
            // new generated id, so the constraint below uses sureButton.getId().
            ConstraintLayout constraintLayout = (ConstraintLayout) mView;
            // 将sureButton移动到父容器中间
            sureButton.setId(View.generateViewId());
            constraintLayout.removeView(sureButton);
            // The re-added button keeps its layout params, so the clone records its current
            // constraints under the new id.
            constraintLayout.addView(sureButton);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);

            int sureButtonId = sureButton.getId();
            // Ties only the confirm button's left edge to bgImageView's left edge; the other
            // cloned constraints remain.
            constraintSet.connect(sureButtonId, ConstraintSet.LEFT, SoldaVioResourcesUtil.getId(mContext, "bgImageView"), ConstraintSet.LEFT);

            // 应用上面定义的适配规则到ConstraintLayout
            constraintSet.applyTo(constraintLayout);
        }
    }

    /**
     * 对话框点击监听事件
     */
    public interface OnClickListener{
        /**
         * 取消按钮点击回调
         */
        void onCancelButtonClick(View v);
        /**
         * 确定按钮点击回调
         */
        void onSureButtonClick(View v);
    }

}
