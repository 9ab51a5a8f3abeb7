/*
 * Shows the help centre screen, with a back button and three buttons that load something remotely
 * and then open another screen. The layout is inflated once in onCreateView, and the click
 * listeners are attached in onStart. onClick sends each tap to a handler. Back pops the back
 * stack. Each of the other three runs the same sequence: block fast repeat taps, show a progress
 * dialog, and start an asynchronous request. On success it cancels the dialog and replaces this
 * fragment with a new one added to the back stack. On failure it cancels the dialog and shows a
 * toast.
 */
package com.soldavio.okjoysdk.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.soldavio.okjoysdk.entity.response.SoldaVioProtocolResponseModel;
import com.soldavio.okjoysdk.login.fragment.SoldaVioProtocolFragment;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.usercenter.manager.SoldaVioCustomerServerInfoManager;
import com.soldavio.okjoysdk.usercenter.model.SoldaVioCustomerServiceItemModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDoubleClickUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

import java.util.ArrayList;

/**
 * 帮助中心页面
 */
public class SoldaVioHelpCenterFragment extends SoldaVioBaseFragment implements View.OnClickListener {

    /**
     * Inflated only while null. When the user comes back from the back stack, onCreateView returns
     * this same view and the button fields still point into it.
     */
    private View mView;

    private Button backButton;
    private Button customServiceButton;
    private Button userAgreementButton;
    private Button privacyAgreementButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-creating the view would leave the button fields pointing at the new widgets. onStart
        // depends on these fields, so onCreateView must have run before it.
        if (mView == null) {
            mView = inflater.inflate(SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_help_center_layout"), container, false);

            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "backButton"));
            customServiceButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "customServiceButton"));
            userAgreementButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "userAgreementButton"));
            privacyAgreementButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "privacyAgreementButton"));
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the fragment starts. Setting this fragment as the listener again just
        // replaces the earlier registration, so returning from a pushed screen does not add
        // duplicates.
        backButton.setOnClickListener(this);
        customServiceButton.setOnClickListener(this);
        userAgreementButton.setOnClickListener(this);
        privacyAgreementButton.setOnClickListener(this);
    }


    /************************************* 事件处理 ********************************************************/


    @Override
    public void onClick(View v) {
        // Taps are matched by comparing object identity with the cached buttons. Back has no
        // double-click guard because it starts no request.
        if (backButton == v) {
            fragmentPopBackStack();
        } else if (customServiceButton == v) {
            // Drops a second tap that comes too soon, so that a quick double tap does not open two
            // dialogs and push the same screen twice.
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            showCustomerServerInfo();
        } else if (userAgreementButton == v) {
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            getUserProtocol();
        } else if (privacyAgreementButton == v) {
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            getPrivacyPolicy();
        }
    }

    // 获取用户协议
    private void getUserProtocol() {
        // The dialog is a local variable captured by both callbacks, so each request owns its
        // dialog. Each callback cancels it only if it is still showing.
        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("加载中...").show();
        SoldaVioInterfaceUtil.getUserProtocolInterfaceRequest(mActivity, new SoldaVioInterfaceListener<SoldaVioProtocolResponseModel>() {
            @Override
            public void onSuccess(SoldaVioProtocolResponseModel soldaVioResponseModel) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // Title and url are copied from the response as they are into the bundle below,
                // under the keys "title" and "url".
                String title = soldaVioResponseModel.getData().getTitle();
                String url = soldaVioResponseModel.getData().getUrl();

                SoldaVioLogUtil.d("标题：" + title);
                SoldaVioLogUtil.d("链接：" + url);

                // 协议Fragment
                SoldaVioProtocolFragment fragment = new SoldaVioProtocolFragment();

                // 传递参数
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", url);
                // The arguments are attached before the fragment is handed to
                // replaceFragmentToActivity, so it has them when it is created.
                fragment.setArguments(bundle);

                // 切换到这个Fragment
                replaceFragmentToActivity(fragment, true);
            }

            @Override
            public void onFail(int code, String message) {
                // The numeric code is ignored on this path; only the message is logged and shown.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                SoldaVioLogUtil.e("获取协议失败：" + message);
                Toast.makeText(mActivity, "获取协议失败：" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 获取隐私协议
    private void getPrivacyPolicy() {
        // Same sequence as getUserProtocol; only the request differs. The result also opens a
        // SoldaVioProtocolFragment with title and url arguments.
        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("加载中...").show();
        SoldaVioInterfaceUtil.getPrivacyPolicyInterfaceRequest(mActivity, new SoldaVioInterfaceListener<SoldaVioProtocolResponseModel>() {
            @Override
            public void onSuccess(SoldaVioProtocolResponseModel soldaVioResponseModel) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                String title = soldaVioResponseModel.getData().getTitle();
                String url = soldaVioResponseModel.getData().getUrl();

                SoldaVioLogUtil.d("标题：" + title);
                SoldaVioLogUtil.d("链接：" + url);

                // 协议Fragment
                SoldaVioProtocolFragment fragment = new SoldaVioProtocolFragment();

                // 传递参数
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", url);
                fragment.setArguments(bundle);

                // 切换到这个Fragment
                replaceFragmentToActivity(fragment, true);
            }

            @Override
            public void onFail(int code, String message) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                SoldaVioLogUtil.e("获取协议失败：" + message);
                Toast.makeText(mActivity, "获取协议失败：" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 获取客服信息
    private void showCustomerServerInfo() {
        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("加载中...").show();

        // loadInfo reports back through its own listener, which has onSuccess with a list and
        // onFailure with a message only.
        SoldaVioCustomerServerInfoManager.loadInfo(mActivity, new SoldaVioCustomerServerInfoManager.LoadInfoListener() {
            @Override
            public void onSuccess(ArrayList<SoldaVioCustomerServiceItemModel> itemModelArrayList) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // 客服信息列表Fragment
                SoldaVioCustomerServiceInfoFragment fragment = new SoldaVioCustomerServiceInfoFragment();
                // The list is handed over through a setter rather than through the arguments
                // bundle.
                fragment.setItemModelArrayList(itemModelArrayList);
                // 切换到这个Fragment
                replaceFragmentToActivity(fragment, true);
            }

            @Override
            public void onFailure(String message) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // The failure message is shown as it is, with no prefix and no log entry, unlike
                // the agreement requests.
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
