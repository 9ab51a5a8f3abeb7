/*
 * Shows a banner dialog at the top of the screen on a transparent window, with the text given to
 * setText followed by a fixed welcome-back suffix. onCreate, run by the first show, inflates the
 * layout and finds the text view; show() then calls refreshView to fill it.
 */
package com.soldavio.okjoysdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

/**
 * 登陆成功提示
 * */
public class SoldaVioLoginSuccessBannerDialog extends Dialog {

    private Context mContext;

    private View mView;

    private String text;
    private boolean isNew;

    private TextView textView;

    public SoldaVioLoginSuccessBannerDialog(Context context) {
        super(context, SoldaVioResourcesUtil.getStyleId(context, "SoldaVioLoginSuccessBannerDialogStyle"));
        this.mContext = context;
    }

    /**
     * 设置显示内容
     */
    public SoldaVioLoginSuccessBannerDialog setText(String text){
        this.text = text;
        return this;
    }

    /**
     * 设置是否为新账号
     */
    public SoldaVioLoginSuccessBannerDialog setIsNew(boolean isNew){
        this.isNew = isNew;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = SoldaVioResourcesUtil.getLayoutId(mContext, "joy_dialog_login_success_banner_layout");
        mView = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(mView);

        // Top gravity places the window at the top edge, and the transparent background replaces
        // the window's default one so only the layout is visible.
        getWindow().setGravity(Gravity.TOP);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        textView = mView.findViewById(SoldaVioResourcesUtil.getId(mContext, "textView"));
    }

    @Override
    public void show() {
        super.show();

        // Called after super.show(), so textView has been found by onCreate.
        refreshView();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    private void refreshView(){
        // Example: setText("abc") shows "abc，欢迎回来！"; null or empty text leaves the layout's own
        // text.
        if (!TextUtils.isEmpty(text))
            textView.setText(text + "，欢迎回来！");
    }

}
