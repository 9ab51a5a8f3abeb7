/*
 * Resets the current user's password with an SMS-style verification code. The phone field is
 * prefilled from the stored user. The get-code button sends a code request, and after a successful
 * send it runs a countdown held by a global singleton timer; onStart attaches a listener to that
 * timer again each time the screen starts. Two eye buttons switch the password fields between
 * hidden and visible input. onPause saves the four field texts and onResume writes them back, so a
 * visit to the help centre keeps the typed input. Submitting validates the fields in order and
 * sends the request; on success it stores the new password in the saved user and pops back.
 */
package com.soldavio.okjoysdk.usercenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDoubleClickUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioEditTextUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioGlobalCountDownTimer;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomCodeEditText;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomEditText;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

/**
 * 修改密码页面
 */
public class SoldaVioModifyPasswordFragment extends SoldaVioBaseFragment implements View.OnClickListener {

    /**
     * Cached like the help centre's view. It is inflated only once, so the widget fields keep
     * pointing at the same views whenever the fragment is shown again.
     */
    private View mView;

    private Button backButton;
    private Button helpButton;
    /**
     * Custom field widgets. getText and setText work on the inner field. Their public rightButton
     * serves as the get-code button in codeEditText and as the eye toggle in the two password
     * fields.
     */
    SoldaVioCustomEditText phoneEditText;
    SoldaVioCustomCodeEditText codeEditText;
    SoldaVioCustomEditText pwdEditText;
    SoldaVioCustomEditText repwdEditText;
    private Button sureButton;

    // 输入框状态
    private String phoneText;
    /**
     * Snapshots taken in onPause and written back in onResume. They start as null. phoneText is
     * also set in onStart from the stored user.
     */
    private String codeText;
    private String pwdText;
    private String rePwdText;

    /**
     * Both flags start false, so the first tap on an eye button sets its flag to true and switches
     * that field to the "password" input type. Each field has its own flag.
     */
    private boolean isPassword; // 密码输入框是否为密码模式（隐藏密码）
    private boolean isRePassword; // 重复密码输入框是否为密码模式（隐藏密码）

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_modify_password_layout"), container, false);

            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "backButton"));
            helpButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "helpButton"));
            phoneEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "phoneEditText"));
            codeEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "codeEditText"));
            pwdEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "pwdEditText"));
            repwdEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "repwdEditText"));
            sureButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "sureButton"));
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // The same click handler serves all three right-side buttons. onClick tells them apart by
        // object identity.
        codeEditText.rightButton.setOnClickListener(this);
        pwdEditText.rightButton.setOnClickListener(this);
        repwdEditText.rightButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // Applied to the inner fields rather than the wrapper widgets, and repeated on every
        // start.
        SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(phoneEditText.getEditText());
        SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(codeEditText.getEditText());
        SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(pwdEditText.getEditText());
        SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(repwdEditText.getEditText());

        // 初始化手机号
        SoldaVioUserModel soldaVioUserModel = SoldaVioCurrentUserManager.getUser(mActivity);
        // The field is filled only when a stored user exists and has a non-empty phone. phoneText
        // is set as well because onResume runs after onStart and writes phoneText back into the
        // field; otherwise the prefilled number would be overwritten by the old snapshot.
        if (soldaVioUserModel != null && !TextUtils.isEmpty(soldaVioUserModel.getPhone())) {
            phoneEditText.setText(soldaVioUserModel.getPhone());
            phoneText = soldaVioUserModel.getPhone();
        }

        // 从全局计时器中恢复倒计时
        SoldaVioGlobalCountDownTimer.getInstance().continueTimer(new SoldaVioGlobalCountDownTimer.SoldaVioGlobalCountDownTimerListener() {
            @Override
            public void onTick(int count) {
                // Updates are skipped when mActivity is null, because the drawable lookup needs
                // it.
                if (mActivity != null) {
                    int buttonId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code_border");
                    codeEditText.rightButton.setBackgroundResource(buttonId);
                    codeEditText.rightButton.setEnabled(false);
                    // Each tick disables the button and shows the remaining count as text; a count
                    // of 42 shows "42".
                    codeEditText.rightButton.setText("" + count);
                }
            }

            @Override
            public void onFinish() {
                if (mActivity != null) {
                    int buttonId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code");
                    codeEditText.rightButton.setBackgroundResource(buttonId);
                    // Clears the number and enables the button again with the normal background,
                    // so a new code can be requested.
                    codeEditText.rightButton.setText("");
                    codeEditText.rightButton.setEnabled(true);
                }
            }
        });
    }


    /************************************* Fragment生命周期 *************************************************/


    @Override
    public void onPause() {
        super.onPause();

        // Saves what the user typed, for example before the help centre replaces this screen.
        // onResume restores it when the user pops back.
        phoneText = phoneEditText.getText();
        codeText = codeEditText.getText();
        pwdText = pwdEditText.getText();
        rePwdText = repwdEditText.getText();
    }

    @Override
    public void onResume() {
        super.onResume();

        phoneEditText.setText(phoneText);
        codeEditText.setText(codeText);
        pwdEditText.setText(pwdText);
        repwdEditText.setText(rePwdText);
    }


    /************************************* 事件处理 ********************************************************/


    @Override
    public void onClick(View v) {
        // Only the submit button has a double-click guard. The get-code button instead stays
        // disabled while the countdown runs.
        if (backButton == v) {
            fragmentPopBackStack();
        } else if (helpButton == v) {
            // Pushed onto the back stack, so back returns here with the same view and the restored
            // input.
            SoldaVioHelpCenterFragment fragment = new SoldaVioHelpCenterFragment();
            replaceFragmentToActivity(fragment, true);
        } else if (codeEditText.rightButton == v) {
            // 获取验证码
            getCode();
        } else if (pwdEditText.rightButton == v) {
            // 密码眼睛显示按钮
            isPassword = !isPassword;

            // 图片
            int buttonId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_icon_pwd_display");

            // The flag is flipped before it is read. The icon defaults to "display" and changes to
            // "not display" when the field turns hidden. Tap 1 sets true and makes the field
            // hidden; tap 2 sets false and uses "text".
            if (isPassword) {
                buttonId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_icon_pwd_not_display");

                // 输入框变成password
                pwdEditText.setInputType("password");
            } else {
                // 输入框变成原始的
                pwdEditText.setInputType("text");
            }

            // 需要把光标放末尾
            if (!TextUtils.isEmpty(pwdEditText.getText())){
                // Puts the cursor after the last character, for example at position 6 for
                // "abc123". Empty text skips this.
                pwdEditText.getEditText().setSelection(pwdEditText.getText().length());
            }

            // 显示密码按钮
            pwdEditText.rightButton.setBackgroundResource(buttonId);
        } else if (repwdEditText.rightButton == v) {
            // 重复密码眼睛显示按钮
            isRePassword = !isRePassword;

            // 图片
            int buttonId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_icon_pwd_display");

            // The same toggle as the first password field, using its own flag isRePassword, so the
            // two fields switch independently.
            if (isRePassword) {
                buttonId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_icon_pwd_not_display");

                // 输入框变成password
                repwdEditText.setInputType("password");
            } else {
                // 输入框变成原始的
                repwdEditText.setInputType("text");
            }

            // 需要把光标放末尾
            if (!TextUtils.isEmpty(repwdEditText.getText())){
                repwdEditText.getEditText().setSelection(repwdEditText.getText().length());
            }

            // 显示密码按钮
            repwdEditText.rightButton.setBackgroundResource(buttonId);
        } else if (sureButton == v) {
            // Stops a quick second tap from sending the change request twice.
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            // 修改密码
            editPassword();
        }
    }

    // 获取验证码
    private void getCode() {
        // 手机号
        String phone = phoneEditText.getText();
        // Only emptiness is checked; the format of the phone number is not validated here.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 弹出圆圈
        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("发送中...").show();

        // 发送验证码请求
        SoldaVioInterfaceUtil.getCodeInterfaceRequest(mActivity, phone, "find", new SoldaVioInterfaceListener<SoldaVioBaseResponseModel>() {
            // The countdown starts only after the server reports success, so a failed send leaves
            // the button enabled for another try. startTimer begins at 60.
            @Override
            public void onSuccess(SoldaVioBaseResponseModel soldaVioResponseModel) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // 提示获取验证码成功
                Toast.makeText(mActivity, "验证码已发送到手机", Toast.LENGTH_SHORT).show();

                // 获取验证码按钮开启倒计时，直接改变按钮的文字，然后每次倒计时减1，直到等于0
                SoldaVioGlobalCountDownTimer.getInstance().startTimer(60, new SoldaVioGlobalCountDownTimer.SoldaVioGlobalCountDownTimerListener() {
                    @Override
                    public void onTick(int count) {
                        if (mActivity != null) {
                            int buttonId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code_border");
                            codeEditText.rightButton.setBackgroundResource(buttonId);
                            codeEditText.rightButton.setEnabled(false);
                            codeEditText.rightButton.setText("" + count);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mActivity != null) {
                            int buttonId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code");
                            codeEditText.rightButton.setBackgroundResource(buttonId);
                            codeEditText.rightButton.setText("");
                            codeEditText.rightButton.setEnabled(true);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
                // The server message is shown as it is and also logged as an error. The countdown
                // is not started.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // 提示获取验证码失败原因
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();

                SoldaVioLogUtil.e(message);
            }
        });
    }

    // 修改密码
    private void editPassword() {
        // 手机号
        String phone = phoneEditText.getText();
        // The checks run in a fixed order: phone, code, password, password length, confirmation,
        // then match. The first one that fails shows its toast and returns without sending a
        // request.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证码
        String code = codeEditText.getText();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mActivity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 密码
        String password = pwdEditText.getText();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(mActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // 密码长度校验
        if (password.length() < 6) {
            Toast.makeText(mActivity, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        // Lengths from 6 through 16 are accepted. A 5-character password is stopped by the check
        // above, and a 17-character one is stopped here.
        if (password.length() > 16) {
            Toast.makeText(mActivity, "密码长度不能大于16位", Toast.LENGTH_SHORT).show();
            return;
        }

        // 确认密码
        String rePassword = repwdEditText.getText();
        // The empty check comes before the comparison, so an empty confirmation gets its own
        // message instead of "passwords do not match".
        if (TextUtils.isEmpty(rePassword)) {
            Toast.makeText(mActivity, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 两次输入密码校验
        if (!password.equals(rePassword)) {
            // The comparison is exact and case-sensitive; "Abc123" and "abc123" are rejected as
            // different.
            Toast.makeText(mActivity, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // 当前用户
        final SoldaVioUserModel userModel = SoldaVioCurrentUserManager.getUser(mActivity);
        // Without a stored user the method returns silently, with no toast and no request. The
        // user id is needed for the request below.
        if (userModel == null) {
            return;
        }

        // 弹出圆圈
        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("修改中...").show();

        // 发起修改密码请求
        SoldaVioInterfaceUtil.editPasswordInterfaceRequest(mActivity, userModel.getUserId(), phone, code, password, rePassword, new SoldaVioInterfaceListener<SoldaVioBaseResponseModel>() {
            // The captured userModel and password are those from the moment of submission. The
            // field texts are not read again here.
            @Override
            public void onSuccess(SoldaVioBaseResponseModel soldaVioResponseModel) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // 修改成功的密码也要缓存
                userModel.setPassWord(password);
                // The saved user is updated with the new password before the screen pops. The back
                // stack is popped before the success toast is shown.
                SoldaVioCurrentUserManager.saveUser(mActivity, userModel);

                // 后退Fragment
                fragmentPopBackStack();

                SoldaVioLogUtil.d("密码修改成功");

                // 提示修改密码成功
                Toast.makeText(mActivity, "密码修改成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int code, String message) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // Logged at debug level together with the code. The toast shows only the message,
                // with a prefix.
                SoldaVioLogUtil.d("密码修改失败，code = " + code + " message = " + message);

                // 提示密码修改结果
                Toast.makeText(mActivity, "密码修改失败：" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
