/*
 * Shows a loading dialog with a custom layout and an optional message. setText only stores the
 * message, and show() applies it after the first show has run onCreate, which inflates the layout
 * and finds the text view.
 */
package com.soldavio.okjoysdk.view.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

/**
 * <p>自定义加载框</p>
 */
public class SoldaVioCustomProgressDialog extends ProgressDialog {
    private TextView textView;
    private String text;
    private View view;
    private Context mContext;
    public SoldaVioCustomProgressDialog(Context context) {
        super(context, SoldaVioResourcesUtil.getStyleId(context,"SoldaVioCustomTipsDialogStyle"));
        mContext = context;
    }

    /**
     * Returns this for chaining; a call while the dialog is showing has no visible effect until
     * the next show().
     */
    public SoldaVioCustomProgressDialog setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = SoldaVioResourcesUtil.getLayoutId(mContext,"joy_dialog_progress_loading_layout");
        view = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(view);
        // Neither back press nor an outside touch dismisses it, so the caller must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        textView = view.findViewById(SoldaVioResourcesUtil.getId(mContext,"textView"));
    }

    @Override
    public void show() {
        super.show();
        // Must follow super.show(), which runs onCreate on the first display; before that textView
        // is null.
        refreshView();
    }

    private void refreshView() {
        // Empty or null text keeps the layout's default text.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }
}
