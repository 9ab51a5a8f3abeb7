/*
 * Lets the signed-in user link a phone number to the account, or remove that link, depending on an
 * "unbind" flag passed in the fragment arguments. The view is inflated once and kept, onStart
 * wires the click handlers and input filters, and onPause/onResume save and restore the typed text
 * across the lifecycle. Tapping the code button requests a verification code and starts a shared
 * 60-second countdown, which re-attaches to this screen on every start. The next button checks
 * both fields, sends a bind or unbind request with the current user's id, and on success stores
 * the new phone value on the current user before popping back.
 */
package com.soldavio.okjoysdk.login.fragment;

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
import com.soldavio.okjoysdk.usercenter.fragment.SoldaVioHelpCenterFragment;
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
 * 绑定/解绑手机号页面
 */
public class SoldaVioBindingPhoneFragment extends SoldaVioBaseFragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls, so a fragment returning from the back stack reuses the same
     * widgets and the view fields below stay valid.
     */
    private View mView;

    private Button backButton;//返回
    private Button helpButton;//帮助
    private SoldaVioCustomEditText phoneEditText;//手机号
    private SoldaVioCustomCodeEditText codeEditText;//验证码
    private Button nextButton;//下一步

    private boolean unbind;   // 是否为解绑手机号操作
    private String phone;     // 绑定/解绑的手机号码
    private String phoneText; //手机号内容
    private String codeText;  //验证码内容

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and look up the views only the first time; later calls return the cached view
        // unchanged.
        if (null == mView) {
            mView = inflater.inflate(SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_binding_phone"), container, false);

            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "backButton"));
            helpButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "helpButton"));
            phoneEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "phoneEditText"));
            codeEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "codeEditText"));
            nextButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "nextButton"));
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are set again on every start; setOnClickListener replaces any earlier handler
        // rather than adding a second one.
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        codeEditText.rightButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        //设置EditText禁止输入空格和特殊字符
        SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(phoneEditText.getEditText());
        SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(codeEditText.getEditText());

        //接收Bundle参数，填充手机号
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Value from the arguments; getCode later overwrites this field with whatever number
            // is typed.
            phone = bundle.getString("phone");
            // Bundle.getBoolean returns false when the key is absent, so a missing flag means bind
            // mode.
            unbind = bundle.getBoolean("unbind");

            // Only the first start fills the number; later starts keep what onPause saved.
            if (!TextUtils.isEmpty(phone) && null == phoneText) {
                phoneEditText.setText(phone);
                phoneText = phoneEditText.getText();
            }
        }

        //继续未结束的验证码倒计时
        SoldaVioGlobalCountDownTimer.getInstance().continueTimer(new SoldaVioGlobalCountDownTimer.SoldaVioGlobalCountDownTimerListener() {
            @Override
            public void onTick(int second) {
                // Ticks can arrive after the fragment has lost its activity; the check skips the
                // UI update then.
                if (null != mActivity) {
                    int border = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code_border");
                    codeEditText.rightButton.setBackgroundResource(border);
                    codeEditText.rightButton.setEnabled(false);
                    // Shows the remaining seconds as the label, e.g. 42 becomes "42", while the
                    // button stays disabled so no second code is requested.
                    codeEditText.rightButton.setText(second + "");
                }
            }

            @Override
            public void onFinish() {
                if (null != mActivity) {
                    int normal = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code");
                    codeEditText.rightButton.setBackgroundResource(normal);
                    // Clearing the label and re-enabling the button lets the user ask for a new
                    // code once the countdown ends.
                    codeEditText.rightButton.setText("");
                    codeEditText.rightButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saved so onResume can write the text back; this also makes phoneText non-null, so later
        // starts do not refill the number from the arguments.
        phoneText = phoneEditText.getText();
        codeText = codeEditText.getText();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onStart, so on the first showing it writes back the number just filled in
        // from the arguments.
        phoneEditText.setText(phoneText);
        codeEditText.setText(codeText);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity because each handler belongs to exactly one known widget.
        if (backButton == view) {
            fragmentPopBackStack();
        } else if (helpButton == view) {
            replaceFragmentToActivity(new SoldaVioHelpCenterFragment(), true);
        } else if (codeEditText.rightButton == view) {
            getCode();
        } else if (nextButton == view) {
            // Only the next button is debounced, so a fast double tap does not send two bind or
            // unbind requests.
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            if (unbind) {
                unbindingPhone();
            } else {
                bindingPhone();
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        //获取手机号码
        phone = phoneEditText.getText();
        // An empty number stops here with a toast, before the progress dialog or any request.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The code type follows the screen mode, so a code requested on the unbind screen is sent
        // as "unbind".
        final String type =  unbind ? "unbind" : "bind";  //验证码类型

        final SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("发送中...").show();

        // The dialog is cancelled in both callbacks, so it never stays on screen after the request
        // returns.
        SoldaVioInterfaceUtil.getCodeInterfaceRequest(mActivity, phone, type, new SoldaVioInterfaceListener<SoldaVioBaseResponseModel>() {
            @Override
            public void onSuccess(SoldaVioBaseResponseModel data) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                Toast.makeText(mActivity, "验证码已发送到手机", Toast.LENGTH_SHORT).show();

                // Starts a 60-second countdown; each tick disables the button and shows the
                // seconds left, and onFinish restores it, the same as the listener passed to
                // continueTimer.
                SoldaVioGlobalCountDownTimer.getInstance().startTimer(60, new SoldaVioGlobalCountDownTimer.SoldaVioGlobalCountDownTimerListener() {
                    @Override
                    public void onTick(int second) {
                        if (null != mActivity) {
                            int border = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code_border");
                            codeEditText.rightButton.setBackgroundResource(border);
                            codeEditText.rightButton.setEnabled(false);
                            codeEditText.rightButton.setText(second + "");
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (null != mActivity) {
                            int normal = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code");
                            codeEditText.rightButton.setBackgroundResource(normal);
                            codeEditText.rightButton.setText("");
                            codeEditText.rightButton.setEnabled(true);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                // The server's failure message is shown as it is, with no prefix, unlike the bind
                // and unbind failures.
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 绑定手机号
     */
    private void bindingPhone() {
        //获取手机号码
        final String inputPhone = phoneEditText.getText();
        // Bind checks the number first and then the code; each failure shows a toast and returns
        // before any request is sent.
        if (TextUtils.isEmpty(inputPhone)) {
            Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        //获取验证码
        String code = codeEditText.getText();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mActivity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Read before the request and captured by the callback, which changes and saves this same
        // object.
        final SoldaVioUserModel userModel = SoldaVioCurrentUserManager.getUser(mActivity);

        final SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("绑定中...").show();

        // Sends the typed number, not the one from the arguments, together with the user id and
        // the code.
        SoldaVioInterfaceUtil.bindingPhoneInterfaceRequest(mActivity, userModel.getUserId(), inputPhone, code, new SoldaVioInterfaceListener<SoldaVioBaseResponseModel>() {
            @Override
            public void onSuccess(SoldaVioBaseResponseModel data) {
                SoldaVioLogUtil.d("用户绑定手机成功");

                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                //保存绑定的手机号码
                userModel.setPhone(inputPhone);
                // The user is persisted before the pop, so the new number is stored even though
                // this screen is leaving.
                SoldaVioCurrentUserManager.saveUser(mActivity, userModel);

                fragmentPopBackStack();
                Toast.makeText(mActivity, "绑定手机成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int code, String msg) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // The server message gets a prefix, e.g. "timeout" becomes "绑定手机失败：timeout", and
                // is both logged as an error and shown.
                msg = "绑定手机失败：" + msg;
                SoldaVioLogUtil.e(msg);
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 解绑手机号
     */
    private void unbindingPhone() {
        // Unbinding uses the same checks as binding: a non-empty number, then a non-empty code.
        String inputPhone = phoneEditText.getText();
        if (TextUtils.isEmpty(inputPhone)) {
            Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String code = codeEditText.getText();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mActivity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        final SoldaVioUserModel userModel = SoldaVioCurrentUserManager.getUser(mActivity);

        final SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("解绑中...").show();

        // Sends the typed number and code with the current user's id; the flow mirrors
        // bindingPhone.
        SoldaVioInterfaceUtil.unbindingPhoneInterfaceRequest(mActivity, userModel.getUserId(), inputPhone, code, new SoldaVioInterfaceListener<SoldaVioBaseResponseModel>() {
            @Override
            public void onSuccess(SoldaVioBaseResponseModel data) {
                SoldaVioLogUtil.d("解绑手机成功");

                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // The stored phone is replaced with an empty string and saved before the screen
                // closes.
                userModel.setPhone("");
                SoldaVioCurrentUserManager.saveUser(mActivity, userModel);

                //回到上一级
                fragmentPopBackStack();
                Toast.makeText(mActivity, "解绑手机成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int code, String msg) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // Failures get the same prefix-log-toast handling as binding, with the unbind
                // wording.
                msg = "解绑手机失败：" + msg;
                SoldaVioLogUtil.e(msg);
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
