/*
 * Shows a consent dialog that the user cannot dismiss by back press or outside tap. Its body is a
 * built-in agreement text with two tappable, underlined titles, and each title opens a web page
 * through a browser chooser. Callers set options through chained setters and then call show(). The
 * first show() runs onCreate, which inflates the layout by resource name, wires the buttons and
 * sets the styled text; show() then runs refreshView to apply the stored message, button images
 * and cancel-button visibility. The agree button closes the dialog before notifying the listener,
 * while the cancel button only notifies it.
 */
package com.soldavio.okjoysdk.view.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

/**
 * soldavio Dialog
 *
 */

public class SoldaVioPrivacyPolicyDialog extends Dialog {
    /**
     * Root of the inflated layout; refreshView casts it to ConstraintLayout to re-anchor the agree
     * button, so the layout's root must be one.
     */
    private View mView;
    private Context mContext;

    /**
     * 背景
     */
    private View bgView;
    /**
     * 协议文本
     */
    public TextView contentTextView;
    /**
     * 确定按钮
     */
    private Button sureButton;
    /**
     * 取消按钮
     */
    private Button cancelButton;
    /**
     * 文案内容
     */
    private CharSequence message;
    /**
     * 确定按钮图
     */
    private String sureButtonImageName;
    /**
     * 取消按钮图
     */
    private String cancelButtonImageName;
    /**
     * 取消按钮显示状态
     */
    private boolean cancelButtonVisible = false;

    /**
     * 按钮点击监听
     */
    private OnClickListener onClickListener;

    /**
     * Every later inflate and resource lookup goes through mContext.
     */
    public SoldaVioPrivacyPolicyDialog(Context context) {
        // The dialog theme is found by name at runtime rather than through a generated R constant,
        // as every other resource in this class is.
        super(context, SoldaVioResourcesUtil.getStyleId(context, "SoldaVioCustomTipsDialogStyle"));
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name, so renaming a resource in the layout breaks
        // these lookups at runtime rather than at build time.
        int layoutId = SoldaVioResourcesUtil.getLayoutId(this.mContext, "joy_dialog_privacy_policy_layout");
        mView = LayoutInflater.from(this.mContext).inflate(layoutId, null);
        setContentView(mView);

        // 获取控件
        bgView = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "bgView"));
        cancelButton = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "cancelButton"));
        sureButton = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "sureButton"));
        contentTextView = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "contentTextView"));

        // 添加点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, tapping cancel does nothing, and the
                // dialog stays open either way because this handler never closes it.
                if (onClickListener != null) {
                    onClickListener.onCancelButtonClick(v);
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already cancelled when onSureButtonClick runs.
                cancel();
                if (onClickListener != null) {
                    onClickListener.onSureButtonClick(v);
                }
            }
        });

        // 其他配置
        setCancelable(false);
        // Together with setCancelable(false), neither back press nor an outside tap closes the
        // dialog; within the dialog itself only the agree button does.
        setCanceledOnTouchOutside(false);
        // Posting defers this until after layout, when getLineCount reflects the text that
        // refreshView has set; before layout it reports 0.
        contentTextView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = contentTextView.getLineCount();
                // For more than one line only vertical centring is applied, so wrapped lines fall
                // back to start alignment; a single line is centred both ways.
                if (lineCount > 1) {
                    contentTextView.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    contentTextView.setGravity(Gravity.CENTER);
                }
                // Texts of at most two lines get a blank line added above and below; the
                // concatenation produces a plain String, so spans in message are not carried over.
                if (lineCount <= 2) {
                    contentTextView.setText("\n" + message + "\n");
                }
            }
        });

        // Default body text; refreshView replaces it whenever a non-empty message has been set.
        contentTextView.setText(updateTextStyle("请您务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括不限于：为了向您提供游戏内容、内容分享等服务，我们需要收集您的设备信息，操作日志等个人信息。您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。"));
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans added by
        // updateTextStyle.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the background drawn behind a tapped link to the joy_clear color resource.
        contentTextView.setHighlightColor(SoldaVioResourcesUtil.getColor(mContext, "joy_clear"));
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it triggers onCreate, so the views that
        // refreshView touches do not exist before it.
        super.show();

        // 刷新UI
        refreshView();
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
    public SoldaVioPrivacyPolicyDialog setOnClickListener(OnClickListener onClickListener) {
        // The setters only store values and return this for chaining; refreshView reads them at
        // show() time, so a change made after show() takes effect only on the next show().
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * 设置文案内容
     *
     * @param message
     */
    public SoldaVioPrivacyPolicyDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * 设置确定按钮图片
     *
     * @param sureButtonImageName
     * @return
     */
    public SoldaVioPrivacyPolicyDialog setSureButtonImageName(String sureButtonImageName) {
        this.sureButtonImageName = sureButtonImageName;
        return this;
    }

    /**
     * 设置取消按钮图片
     *
     * @param cancelButtonImageName
     * @return
     */
    public SoldaVioPrivacyPolicyDialog setCancelButtonImageName(String cancelButtonImageName) {
        this.cancelButtonImageName = cancelButtonImageName;
        return this;
    }

    /**
     * 设置取消按钮显示
     *
     * @param cancelButtonVisible
     * @return
     */
    public SoldaVioPrivacyPolicyDialog setCancelButtonVisible(boolean cancelButtonVisible) {
        this.cancelButtonVisible = cancelButtonVisible;
        return this;
    }


    /**
     * 刷新UI
     */
    private void refreshView() {
        // A null or empty message keeps the built-in styled text set in onCreate.
        if (!TextUtils.isEmpty(message)) {
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            contentTextView.setHighlightColor(SoldaVioResourcesUtil.getColor(mContext, "joy_clear"));
            contentTextView.setText(message);
        }
        if (!TextUtils.isEmpty(sureButtonImageName)) {
            // Image names are resolved as drawable resource names; an empty name leaves the
            // background from the layout.
            int resId = SoldaVioResourcesUtil.getDrawableId(mContext, sureButtonImageName);
            sureButton.setBackgroundResource(resId);
        }
        if (!TextUtils.isEmpty(cancelButtonImageName)) {
            int resId = SoldaVioResourcesUtil.getDrawableId(mContext, cancelButtonImageName);
            cancelButton.setBackgroundResource(resId);
        }
        // cancelButtonVisible defaults to false, so by default the cancel button is hidden and the
        // agree button is re-anchored; this block runs again on every show().
        if (!cancelButtonVisible) {
            cancelButton.setVisibility(View.GONE);
            ConstraintLayout view = (ConstraintLayout) mView;
            // The button gets a freshly generated id and is removed and re-added. The current
            // constraints are then cloned and its left edge is tied to bgView's left edge.
            sureButton.setId(View.generateViewId());
            view.removeView(sureButton);
            view.addView(sureButton);

            ConstraintSet cs = new ConstraintSet();
            cs.clone(view);
            cs.connect(sureButton.getId(),
                    ConstraintSet.LEFT,
                    SoldaVioResourcesUtil.getId(mContext, "bgView"),
                    ConstraintSet.LEFT);
            cs.applyTo(view);
        }
    }


    /**
     * 修改文本样式
     */
    private SpannableStringBuilder updateTextStyle(String strContent){
        // The text must contain both bracketed titles: indexOf returns -1 for a missing one, and
        // setSpan rejects a negative start.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(strContent);

        //创建下划线样式span对象
        UnderlineSpan spanUnderline1 = new UnderlineSpan(){
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(SoldaVioResourcesUtil.getColor(mContext, "joy_theme"));//链接颜色
            }
        };
        UnderlineSpan spanUnderline2 = new UnderlineSpan(){
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(SoldaVioResourcesUtil.getColor(mContext, "joy_theme"));//链接颜色
            }
        };

        String serverAgreement = "《服务协议》";
        int serverAgreementStartIndex = strContent.indexOf(serverAgreement);
        // The end index is exclusive, and each title is six characters including its brackets, so
        // a title found at index 40 spans 40 to 46.
        int serverAgreementEndIndex = serverAgreementStartIndex + serverAgreement.length();

        String privacyPolicy = "《隐私政策》";
        int privacyPolicyStartIndex = strContent.indexOf(privacyPolicy);
        int privacyPolicyEndIndex = privacyPolicyStartIndex + privacyPolicy.length();

        ClickableSpan clickableSpanServerAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
               Log.i("soldavio_sdk_log", "服务协议");
               String serverAgreementUrl = "https://sdk.vendor.example/UserAgreement2.html";
               openUrlWithBrowser(mContext, serverAgreementUrl);
            }
        };
        ClickableSpan clickableSpanPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
               Log.i("soldavio_sdk_log", "隐私政策");
               String pp = "https://d.vendor.example/other/PrivacyPolicy";
               // The privacy URL is a shared prefix plus a suffix chosen by the platform value
               // read from metadata; the game-id check below then replaces the whole URL for one
               // game.
               if (SoldaVioMetadataUtil.getOKPlatform(mContext).equalsIgnoreCase("huawei")) {
                   pp = pp + "hw_1.html";
               } else {
                   pp = pp + "dlyx.html";
               }
               String privacyPolicyUrl = pp;
               if (SoldaVioMetadataUtil.getOkGameId(mContext).equalsIgnoreCase("166")) {
                   privacyPolicyUrl = "https://d.vendor.example/other/PrivacyPolicyhzyy.html";
               }
               openUrlWithBrowser(mContext, privacyPolicyUrl);
            }
        };
        //设置点击事件
        spannableString.setSpan(clickableSpanServerAgreement, serverAgreementStartIndex, serverAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpanPrivacyPolicy, privacyPolicyStartIndex, privacyPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Each title needs its own UnderlineSpan instance, because setting the same span object
        // again only moves it to the new range.
        spannableString.setSpan(spanUnderline1, serverAgreementStartIndex, serverAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(spanUnderline2, privacyPolicyStartIndex, privacyPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private void openUrlWithBrowser(Context context, final String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // resolveActivity returns null when no installed activity handles a VIEW intent for this
        // URI; in that case a toast asks the user to install a browser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            Log.i("soldavio_sdk_log", "componentName == " + componentName.getClassName());
            // A chooser is shown even when only one handler exists; the resolved class name is
            // only logged.
            context.startActivity(Intent.createChooser(intent, "请选择打开的浏览器"));
        } else {
            Toast.makeText(context, "请下载浏览器后再试", Toast.LENGTH_SHORT).show();
        }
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
