/*
 * Shows the signed-in user's account center: a background image, the current account name, the SDK
 * version, and buttons for help, password change, phone binding, real-name verification and
 * logout. onCreateView builds the view once and keeps it in mView. onStart rebinds click listeners
 * and refreshes the account name each time the page becomes visible, so it relies on onCreateView
 * having run first. onClick routes each button to one of three outcomes: swapping in another page
 * through replaceFragmentToActivity, finishing the host activity, or reporting results through
 * static listeners on SoldaVioSdkCallBackManager.
 */
package com.soldavio.okjoysdk.usercenter.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldavio.okjoysdk.api.api.OKJOYSDK;
import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkOpenUserCenterCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkRealNameCallBackModel;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.config.SoldaVioSdkConstant;
import com.soldavio.okjoysdk.function.sdkImage.SoldaVioSDKImageManager;
import com.soldavio.okjoysdk.login.fragment.SoldaVioBindingPhoneFragment;
import com.soldavio.okjoysdk.login.fragment.SoldaVioRealNameFragment;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDoubleClickUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.dialog.SoldaVioCustomTipsDialog;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;

public class SoldaVioUserCenterFragment extends SoldaVioBaseFragment implements View.OnClickListener{
    //背景imageView
    private ImageView bgImageView;
    //返回按钮
    private Button backButton;
    //帮助按钮
    private Button helpButton;

    //账号textView
    private TextView accountTextView;
    //修改密码按钮
    private Button modifyPwdButton;
    //绑定手机号按钮
    private Button bindingPhoneButton;
    //实名认证按钮
    private Button realNameButton;

    //退出账号按钮
    private Button logoutButton;

    //版本textView
    private TextView versionTextView;

    /**
     * Root view cached across onCreateView calls, so the widget fields stay bound to the same
     * inflated layout when the view is requested again.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Fragment视图复用
        if(null == mView){
            //视图
            mView = inflater.inflate(SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_user_center_layout"), container, false);
            //控件初始化
            bgImageView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity,"bgImageView"));
            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity,"backButton"));
            helpButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity,"helpButton"));
            accountTextView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity,"accountTextView"));
            modifyPwdButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity,"modifyPwdButton"));
            bindingPhoneButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity,"bindingPhoneButton"));
            realNameButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity,"realNameButton"));
            logoutButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity,"logoutButton"));
            versionTextView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity,"versionTextView"));

            //背景加载
            SoldaVioSDKImageManager.loadImage(mActivity, SoldaVioSdkConfig.JOY_DEF_SDK_IMAGE_URL, new SoldaVioSDKImageManager.SoldaVioSDKImageOnListener() {
                @Override
                public void onAppFile(int resId) {
                    bgImageView.setImageResource(resId);
                }
                @Override
                public void onCacheFile(Uri sdkUri) {
                    bgImageView.setImageURI(sdkUri);
                }
            });

            //控制切换账号功能按钮显隐
            if(SoldaVioSdkConfig.JOY_DEF_CLOSE_ACCOUNT_CHANGE){
                SoldaVioLogUtil.d("SDK账号切换功能已关闭");
                logoutButton.setVisibility(View.GONE);
            }else{
                SoldaVioLogUtil.d("SDK账号切换功能未关闭");
            }

            //sdk版本设置
            versionTextView.setText(String.format("v%s", SoldaVioSdkConstant.JOY_DEF_SDK_VERSION));
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are attached on every start rather than once; setting the same listener again
        // simply replaces it.
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        modifyPwdButton.setOnClickListener(this);
        bindingPhoneButton.setOnClickListener(this);
        realNameButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        //当前账号
        String userName = SoldaVioCurrentUserManager.getUserName(mActivity);
        accountTextView.setText("当前账号：" + userName);
    }

    @Override
    public void onClick(View view) {
        if(backButton == view){
            // Closes the whole host activity first, then notifies the registered listener, if any,
            // with a model built from null.
            mActivity.finish();

            //回调
            if(null != SoldaVioSdkCallBackManager.openUserCenterListener){
                SoldaVioSdkCallBackManager.openUserCenterListener.onClosed(new SoldaVioSdkOpenUserCenterCallBackModel(null));
            }

        }else if(helpButton == view){
            // Help opens with no fast-click guard, unlike the other navigation buttons.
            SoldaVioHelpCenterFragment fragment = new SoldaVioHelpCenterFragment();
            replaceFragmentToActivity(fragment, true);

        }else if(modifyPwdButton == view){
            //暴力点击判定
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            // Password change is offered only to accounts with a bound phone; an empty or null
            // phone ends here with a toast.
            if(TextUtils.isEmpty(SoldaVioCurrentUserManager.getUser(mActivity).getPhone())){
                Toast.makeText(mActivity, "此账号未绑定手机号码，无法修改密码", Toast.LENGTH_SHORT).show();
                return;
            }

            SoldaVioModifyPasswordFragment fragment = new SoldaVioModifyPasswordFragment();
            replaceFragmentToActivity(fragment, true);

        }else if(bindingPhoneButton == view){
            //暴力点击判定
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            SoldaVioUserModel user = SoldaVioCurrentUserManager.getUser(mActivity);
            // Opens the binding page only when no phone is bound; otherwise it shows the existing
            // number instead.
            if(TextUtils.isEmpty(user.getPhone())){
                SoldaVioBindingPhoneFragment fragment = new SoldaVioBindingPhoneFragment();
                replaceFragmentToActivity(fragment, true);
            }else{
                Toast.makeText(mActivity, "您已绑定手机号码：" + user.getPhone(), Toast.LENGTH_LONG).show();
            }

        }else if(realNameButton == view){
            //暴力点击判定
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            SoldaVioUserModel user = SoldaVioCurrentUserManager.getUser(mActivity);

            //实名认证页面添加
            SoldaVioRealNameFragment fragment = new SoldaVioRealNameFragment();
            // The current verification state reaches the real-name page as the "hasReal" boolean
            // argument.
            Bundle bundle = new Bundle();
            bundle.putBoolean("hasReal", user.isReal());
            fragment.setArguments(bundle);
            replaceFragmentToActivity(fragment, true);

            //实名认证页面回调捕获
            SoldaVioRealNameFragment.realNameHandler(new SoldaVioRealNameFragment.RealNameFinishListener() {
                @Override
                public void onFinish(SoldaVioUserModel userModel) {
                    // Age arrives as a string: an empty value leaves it at 0, while "17" becomes
                    // 17. The first model argument is always true here.
                    int age = 0;
                    if(!TextUtils.isEmpty(userModel.getAge())){
                        age = Integer.parseInt(userModel.getAge());
                    }
                    SoldaVioSdkRealNameCallBackModel model = new SoldaVioSdkRealNameCallBackModel(true, userModel.isAdult(), age);
                    if(null != SoldaVioSdkCallBackManager.realNameListener){
                        SoldaVioSdkCallBackManager.realNameListener.onSuccess(model);
                    }
                }

                @Override
                public void onCancel() {}
            });

        }else if(logoutButton == view){
            //暴力点击判定
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(mActivity);
            dialog.setMessage("是否确认退出当前账号？").setCancelButtonVisible(true)
                    .setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                        @Override
                        public void onSureButtonClick(View v) {
                            // Logs out with a null argument, then closes the host activity so the
                            // user center does not outlive the session.
                            OKJOYSDK.getInstance().logout(null);
                            mActivity.finish();
                        }

                        @Override
                        public void onCancelButtonClick(View v) {}
                    }).show();
        }
    }
}
