/*
 * Shows an account registration screen that checks the typed account and password and sends them
 * to the account registration request. onCreateView inflates and binds the view once. onStart
 * wires the back, help, password-visibility and confirm buttons, and onPause and onResume carry
 * the field text across a pause. Success and failure both close the progress dialog and show a
 * toast. The screen stays open, and nothing is handed to a login listener.
 */
package com.soldavio.okjoysdk.login.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.entity.response.SoldaVioLoginResponseModel;
import com.soldavio.okjoysdk.function.sdkImage.SoldaVioSDKImageManager;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.usercenter.fragment.SoldaVioHelpCenterFragment;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDoubleClickUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioEditTextUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomEditText;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

/**
 * 账号注册
 *
 */

public class SoldaVioAccountRegisterFragment extends SoldaVioBaseFragment implements View.OnClickListener {

    private ImageView bgImageView;

    private Button backButton;
    private Button helpButton;

    private SoldaVioCustomEditText accountEditText;
    private SoldaVioCustomEditText passwordEditText;

    private Button sureButton;

    /**
     * True while the password is masked. It is flipped by the password field's right button in
     * onClick.
     */
    private boolean isPassword = true;

    /**
     * Cached root, so inflation and binding happen only on the first onCreateView; later calls
     * return the same view.
     */
    private View mView;

    /**
     * Saved in onPause and written back in onResume. Both are null until the first pause.
     */
    private String accountText;
    private String pwdText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(
                    SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_account_register_layout"), container, false);

            //---> 界面初始化
            bgImageView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "bgImageView"));
            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "backButton"));
            helpButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "helpButton"));

            accountEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "accountEditText"));
            passwordEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "passwordEditText"));

            SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(accountEditText.getEditText());
            SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(passwordEditText.getEditText());

            sureButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "sureButton"));
            //<--- 界面初始化

            //---> 加载背景图
            SoldaVioSDKImageManager.loadImage(mActivity, SoldaVioSdkConfig.JOY_DEF_SDK_IMAGE_URL, new SoldaVioSDKImageManager.SoldaVioSDKImageOnListener() {
                // Either callback fills the background, from a bundled drawable id or from a
                // cached file Uri.
                @Override
                public void onAppFile(int resId) {
                    bgImageView.setImageResource(resId);
                }

                @Override
                public void onCacheFile(Uri imageUri) {
                    bgImageView.setImageURI(imageUri);
                }
            });
            //<--- 加载背景图
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are set again on each start. Each call replaces the previous listener, so
        // handlers do not pile up.
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        passwordEditText.rightButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        accountText = accountEditText.getText();
        pwdText = passwordEditText.getText();
    }

    @Override
    public void onResume() {
        super.onResume();
        accountEditText.setText(accountText);
        passwordEditText.setText(pwdText);
    }

    @Override
    public void onClick(View view) {
        // Dispatch compares the clicked view reference with each stored widget.
        if (backButton == view) {
            // 返回
            fragmentPopBackStack();
        } else if (helpButton == view) {
            replaceFragmentToActivity(new SoldaVioHelpCenterFragment(), true);
        } else if (passwordEditText.rightButton == view) {
            isPassword = !isPassword;
            // Same toggle as the login screen. The first tap sets isPassword false, switches to
            // plain text and keeps the display icon. The next tap masks the text again and uses
            // the not-display icon.
            int imageId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_icon_pwd_display");
            if (isPassword) {
                imageId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_icon_pwd_not_display");
                passwordEditText.setInputType("password");
            } else {
                passwordEditText.setInputType("text");
            }

            // Puts the cursor after the last character following the input-type switch, and only
            // when there is text.
            if (!TextUtils.isEmpty(passwordEditText.getText())) {
                passwordEditText.getEditText().setSelection(passwordEditText.getText().length());
            }

            passwordEditText.rightButton.setBackgroundResource(imageId);
        } else if (sureButton == view) {
            // 注册确定
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                // Drops a rapid repeat tap, so only one registration request and one dialog start.
                return;
            }
            accountRegister();
        }
    }

    /**
     * 使用账号 密码 注册
     *
     */
    private void accountRegister() {
        // Validation stops at the first failing check with a toast: empty account, empty password,
        // fewer than 6 characters, more than 16. For example, "abc12" (5 characters) is rejected,
        // while "abc123" reaches the request. The account is only checked for being empty.
        String account = accountEditText.getText();
        final String pwd = passwordEditText.getText();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(mActivity, "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(mActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (pwd.length() < 6) {
            Toast.makeText(mActivity, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }

        if (pwd.length() > 16) {
            Toast.makeText(mActivity, "密码长度不能大于16位", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown before the request; both callbacks cancel it only if it is still showing.
        final SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("注册中...").show();
        SoldaVioInterfaceUtil.accountRegisterInterfaceRequest(mActivity, account, pwd, new SoldaVioInterfaceListener<SoldaVioLoginResponseModel>() {
            @Override
            public void onSuccess(SoldaVioLoginResponseModel soldaVioLoginResponseModel) {
                // Success only informs the user. This callback writes no login record and does not
                // finish the activity, and the fields keep their text.
                SoldaVioLogUtil.d("测试账号注册成功");

                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                Toast.makeText(mActivity, "测试账号注册成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.d("测试账号注册失败，code = " + code + " message = " + message);
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // Failure keeps the screen and the input unchanged and appends the server message
                // to the toast.
                Toast.makeText(mActivity, "账号密码注册失败：" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
