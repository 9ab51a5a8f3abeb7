/*
 * Runs the account cancellation page. onStart loads the terms page into a WebView, and the confirm
 * button proceeds only when the agreement box is ticked and the user accepts a second warning
 * dialog. userInvalid then sends the cancellation request for the stored user id, showing a
 * progress dialog until the server answers. On success the SDK logs out and the host activity
 * closes after a two-second delay; on failure the code and message are shown and the page stays
 * open.
 */
package com.soldavio.okjoysdk.usercenter.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.soldavio.okjoysdk.api.api.OKJOYSDK;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.dialog.SoldaVioCustomTipsDialog;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomAgreementTextView;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

public class SoldaVioUserInvalidFragment extends SoldaVioBaseFragment implements View.OnClickListener {
    private WebView webView;
    private SoldaVioCustomAgreementTextView agreementTextView;
    private Button cancelButton;
    private Button sureButton;

    /**
     * Cached root view; the widget fields are assigned only when it is first inflated.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(null == mView){
            mView = inflater.inflate(SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_user_invalid_layout"), container, false);
            webView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "webView"));
            agreementTextView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "agreementTextView"));
            cancelButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "cancelButton"));
            sureButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "sureButton"));
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loaded on every start, so returning to this page reloads the terms.
        String url = "https://download.vendor.example/other/zhzx.html";
        webView.loadUrl(url);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == cancelButton){
            //取消注销
            fragmentPopBackStack();
        }else if(view == sureButton){
            // The tick in the agreement view is required before any warning dialog appears.
            if(!agreementTextView.isAgree()){
                Toast.makeText(mActivity, "未勾选同意账号注销条件", Toast.LENGTH_SHORT).show();
                return;
            }

            SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(mActivity);
            dialog.setMessage("此操作无法撤销，是否确认继续？").setCancelButtonVisible(true).show();
            // The listener is attached after show(); this still works because a dialog button can
            // only be tapped after this method returns.
            dialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                @Override
                public void onSureButtonClick(View v) {
                    userInvalid();
                }

                @Override
                public void onCancelButtonClick(View v) {}
            });
        }
    }

    /**
     * 注销用户账号
     */
    private void userInvalid(){
        SoldaVioUserModel user = SoldaVioCurrentUserManager.getUser(mActivity);
        // Without a stored user there is no id to send, so the request is skipped.
        if(null == user){
            Toast.makeText(mActivity, "未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.show();
        SoldaVioInterfaceUtil.userInvalidInterfaceRequest(mActivity, user.getUserId(), new SoldaVioInterfaceListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                SoldaVioLogUtil.d("注销账号成功");
                if(dialog.isShowing()){
                    dialog.cancel();
                }

                //退出登录
                OKJOYSDK.getInstance().logout(mActivity);

                Toast.makeText(mActivity, "注销账号成功", Toast.LENGTH_LONG).show();

                // Finishing on the main thread 2 * 1000 = 2000 ms later gives the user time to
                // read the success toast before the activity closes.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.finish();
                    }
                }, 2 * 1000);
            }

            @Override
            public void onFail(int code, String message) {
                // For code 1001 and message "fail" the text reads 注销账号失败：code = 1001 message =
                // fail, and the same text is both logged and toasted.
                String tips = String.format("注销账号失败：code = %s message = %s", code, message);
                SoldaVioLogUtil.e(tips);
                if(dialog.isShowing()){
                    dialog.cancel();
                }
                Toast.makeText(mActivity, tips, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
