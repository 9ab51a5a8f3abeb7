/*
 * Shows a non-cancelable dialog that collects an activation code and reports the two button taps
 * through OnClickListener. Callers chain the setters and then call show(). Dialog runs onCreate on
 * the first show, which inflates the layout and wires the buttons; show() then calls refreshView
 * to apply the button images and the cancel button's visibility. The cancel button closes the
 * dialog before notifying, while the confirm button only hands over the entered text and leaves
 * closing to the listener.
 */
package com.soldavio.okjoysdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomEditText;

/**
 * 激活码对话框
 */
public class SoldaVioActivationCodeDialog extends Dialog {

    private Context mContext;

    /**
     * Root of the inflated layout; refreshView casts it to ConstraintLayout, so the layout root
     * has to be one.
     */
    private View mView;
    private View bgView;

    private Button cancelButton;
    private Button sureButton;
    private SoldaVioCustomEditText codeEditText;

    private String cancelButtonImageName;
    private String sureButtonImageName;
    /**
     * Defaults to false, so the cancel button is hidden unless setCancelButtonVisible(true) is
     * called before show.
     */
    private boolean cancelButtonVisible = false;

    private String code;

    /**
     * May stay null; both click handlers check it first.
     */
    private OnClickListener onClickListener;

    public SoldaVioActivationCodeDialog(Context context) {
        super(context, SoldaVioResourcesUtil.getStyleId(context, "SoldaVioCustomTipsDialogStyle"));
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = SoldaVioResourcesUtil.getLayoutId(mContext, "joy_dialog_activation_code_layout");
        mView = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(mView);

        bgView = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "bgView"));

        cancelButton = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "cancelButton"));
        sureButton = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "sureButton"));
        codeEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "codeEditText"));

        // 取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (onClickListener != null)
                    onClickListener.onCancelButtonClick();
            }
        });

        // 确定按钮
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The text is read at the moment of the tap and passed on as it is, with no
                    // checks here.
                    String code = codeEditText.getText();
                    onClickListener.onSureButtonClick(code);
                }
            }
        });

        // 设置点击空白处，窗口不消失
        setCancelable(false);
        // With setCancelable(false) above, the back key cannot close the dialog either.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 是否显示取消按钮
     * */
    public SoldaVioActivationCodeDialog setCancelButtonVisible(boolean cancelButtonVisible){
        // Read by refreshView, so a change shows up at the next show.
        this.cancelButtonVisible = cancelButtonVisible;
        return this;
    }

    @Override
    public void show() {
        // Must come first: on the first call it runs onCreate, which creates the views that
        // refreshView uses.
        super.show();

        refreshView();
    }

    private void refreshView(){
        // 确定按钮背景图片
        if (!TextUtils.isEmpty(sureButtonImageName)) {
            // Reached only for a non-empty name; otherwise the button keeps the background from
            // the layout.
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
            cancelButton.setVisibility(View.GONE);

            // Runs on every show while the cancel button is hidden. Each run gives sureButton a
            // new generated id, so the constraint below uses sureButton.getId().
            ConstraintLayout constraintLayout = (ConstraintLayout) mView;
            // 将sureButton移动到父容器中间
            sureButton.setId(View.generateViewId());
            constraintLayout.removeView(sureButton);
            // addView(view) reuses the button's existing layout params, so the clone below records
            // its old constraints under the new id.
            constraintLayout.addView(sureButton);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);

            int sureButtonId = sureButton.getId();
            // Only the left edge changes, tied to bgView's left edge; all other cloned constraints
            // stay as they were.
            constraintSet.connect(sureButtonId, ConstraintSet.LEFT, SoldaVioResourcesUtil.getId(mContext, "bgView"), ConstraintSet.LEFT);

            // 应用上面定义的适配规则到ConstraintLayout
            constraintSet.applyTo(constraintLayout);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 设置回调
     */
    public SoldaVioActivationCodeDialog setOnClickListener(OnClickListener onClickListener){
        // Null is accepted; then confirm does nothing and cancel only closes the dialog.
        this.onClickListener = onClickListener;
        return this;
    }



    /**
     * 确定按钮背景图片显示
     */
    public SoldaVioActivationCodeDialog setSureButtonImageName(String imageName){
        this.sureButtonImageName = imageName;
        return this;
    }

    /**
     * 取消按钮背景图片显示
     */
    public SoldaVioActivationCodeDialog setCancelButtonImageName(String imageName){
        this.cancelButtonImageName = imageName;
        return this;
    }

    /**
     * 对话框点击监听事件
     */
    public interface OnClickListener{
        /**
         * 取消按钮点击回调
         */
        void onCancelButtonClick();
        /**
         * 确定按钮点击回调
         */
        void onSureButtonClick(String code);
    }

}
