/*
 * Runs the phone verification-code login screen for a number passed in the "phone" argument. The
 * code button requests an SMS code and, only after a successful send, starts a 60-second countdown
 * on the shared SoldaVioGlobalCountDownTimer; that countdown disables the button and shows the
 * remaining seconds. onStart hands the same timer a listener that paints the button the same way.
 * The login button checks the phone, the code and the agreement, sends the login request, finishes
 * the host activity and passes a built SoldaVioUserModel to the static insideLoginListener. Two
 * clickable spans in the agreement text fetch a document title and URL and open them in
 * SoldaVioProtocolFragment.
 */
package com.soldavio.okjoysdk.login.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.soldavio.okjoysdk.callback.SoldaVioInsideCallBackManager;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioLoginResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioProtocolResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.user.SoldaVioSdkLoginType;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.usercenter.fragment.SoldaVioHelpCenterFragment;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDoubleClickUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioEditTextUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioGlobalCountDownTimer;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomAgreementTextView;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomCodeEditText;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

/**
 * 验证码登录
 */
public class SoldaVioPhoneCodeLoginFragment extends SoldaVioBaseFragment implements View.OnClickListener {

    /**
     * Cached root view: once it is set, later onCreateView calls skip the inflate and lookups and
     * return the same view and widget references.
     */
    private View mView;

    private Button backButton;
    private Button helpButton;
    private ImageView titleImageView;
    private SoldaVioCustomCodeEditText codeEditText;
    private SoldaVioCustomAgreementTextView tipsView;
    private Button nextButton;
    private boolean isAgree;

    /**
     * Set only in onCreate from the arguments; when it is null or empty, both getCode and
     * phoneCodeLogin stop with a toast before any request.
     */
    private String phone;
    /**
     * Overwritten from the edit text on every login attempt just before it is checked; inside the
     * login callback's onFail, the int parameter named code shadows this field.
     */
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoldaVioLogUtil.d("onCreate");

        // With no arguments, phone stays null, and each later request is blocked by its empty
        // check.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("phone");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // The layout and every view ID are looked up by their resource name strings through
            // SoldaVioResourcesUtil, not through generated R constants.
            mView = inflater.inflate(SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_code_login_layout"), container, false);
            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "backButton"));
            helpButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "helpButton"));
            titleImageView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "titleImageView"));
            codeEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "codeEditText"));
            tipsView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "tipsView"));
            nextButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "nextButton"));

            // This sits inside the null check, so the input filter is applied to the inner
            // EditText only once per cached view.
            SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(codeEditText.getEditText());
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        SoldaVioLogUtil.d("onStart");
        // The listeners are attached on each start; View.setOnClickListener replaces any earlier
        // listener, so repeated starts do not stack handlers.
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        codeEditText.rightButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);


        // This listener has the same effect as the one getCode registers, so whichever listener
        // the shared timer holds, the button looks the same while counting and after finishing.
        SoldaVioGlobalCountDownTimer.getInstance().continueTimer(new SoldaVioGlobalCountDownTimer.SoldaVioGlobalCountDownTimerListener() {
            @Override
            public void onTick(int second) {
                // UI updates are skipped while mActivity is null; otherwise each tick sets the
                // border drawable, disables the button and shows the remaining seconds as its
                // label, e.g. "42".
                if (mActivity != null) {
                    int drawableId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code_border");
                    codeEditText.rightButton.setBackgroundResource(drawableId);
                    codeEditText.rightButton.setEnabled(false);
                    codeEditText.rightButton.setText(second + "");
                }
            }

            @Override
            public void onFinish() {
                // Restores the normal drawable, clears the label and re-enables the button so
                // another code can be requested.
                if (mActivity != null) {
                    int drawableId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code");
                    codeEditText.rightButton.setBackgroundResource(drawableId);
                    codeEditText.rightButton.setText("");
                    codeEditText.rightButton.setEnabled(true);
                }
            }
        });

        SpannableString spannableString = new SpannableString("阅读并同意《注册协议》和《隐私政策》");
        // The span indices count UTF-16 characters of the text above: 5 to 11 (end exclusive)
        // covers 《注册协议》, and 12 to 18 covers 《隐私政策》, which ends at the string's last character
        // (length 18). Editing the text requires recomputing both ranges.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {//点击事件监听
                SoldaVioLogUtil.d("点击了注册协议");
                getRegistrationProtocol();
            }

            @Override
            public void updateDrawState(TextPaint ds) {//显示文本的下划线，并更改颜色
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // The theme colour is read from resources each time the span is drawn, not
                // captured once.
                ds.setColor(SoldaVioResourcesUtil.getColor(mActivity, "joy_theme"));
            }
        }, 5, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {//点击事件监听
                SoldaVioLogUtil.d("点击了隐私政策");
                getPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {//显示文本的下划线，并更改颜色
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(SoldaVioResourcesUtil.getColor(mActivity, "joy_theme"));
            }
        }, 12, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what makes taps reach the ClickableSpan onClick handlers; the
        // highlight colour named joy_clear replaces the default press highlight.
        tipsView.textView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.textView.setHighlightColor(SoldaVioResourcesUtil.getColor(mActivity, "joy_clear"));
        tipsView.textView.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // Dispatch compares the view by reference against the four views that received this
        // listener in onStart.
        if (backButton == v) {
            fragmentPopBackStack();
        } else if (helpButton == v) {
            replaceFragmentToActivity(new SoldaVioHelpCenterFragment(), true);
        } else if (codeEditText.rightButton == v) {
            getCode();
        } else if (nextButton == v) {
            // Only login is guarded against fast double taps; the code button is disabled by
            // onTick during a countdown, and the countdown begins only after a successful send.
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            phoneCodeLogin();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is local and captured by the callback; onSuccess and onFail both cancel it
        // only if it is still showing.
        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("发送中...").show();

        // The phone and the literal "free" are passed unchanged to the request helper.
        SoldaVioInterfaceUtil.getCodeInterfaceRequest(mActivity, phone, "free", new SoldaVioInterfaceListener<SoldaVioBaseResponseModel>() {
            @Override
            public void onSuccess(SoldaVioBaseResponseModel successModel) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                Toast.makeText(mActivity, "验证码已发送到手机", Toast.LENGTH_SHORT).show();

                // The 60-second countdown starts only here; on failure the button stays enabled,
                // so the user can retry at once.
                SoldaVioGlobalCountDownTimer.getInstance().startTimer(60, new SoldaVioGlobalCountDownTimer.SoldaVioGlobalCountDownTimerListener() {
                    @Override
                    public void onTick(int second) {
                        if (mActivity != null) {
                            int drawableId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code_border");
                            codeEditText.rightButton.setBackgroundResource(drawableId);
                            codeEditText.rightButton.setEnabled(false);
                            codeEditText.rightButton.setText(second + "");
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mActivity != null) {
                            int drawableId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code");
                            codeEditText.rightButton.setBackgroundResource(drawableId);
                            codeEditText.rightButton.setText("");
                            codeEditText.rightButton.setEnabled(true);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 手机验证码登录
     */
    private void phoneCodeLogin() {
        // The checks run in the order phone, code, agreement; the first one that fails shows its
        // toast and returns before any dialog or request. For example, an empty code with the
        // agreement unchecked shows only the empty-code message.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        code = codeEditText.getText();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mActivity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The agreement state is read from the agreement widget at the moment of the tap.
        if (!tipsView.isAgree()) {
            Toast.makeText(mActivity, "登录前请阅读并同意注册协议", Toast.LENGTH_SHORT).show();
            return;
        }

        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("登录中...").show();

        SoldaVioInterfaceUtil.phoneCodeLoginInterfaceRequest(mActivity, phone, code, new SoldaVioInterfaceListener<SoldaVioLoginResponseModel>() {
            @Override
            public void onSuccess(SoldaVioLoginResponseModel successModel) {
                SoldaVioLogUtil.d("手机验证码登录成功");

                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // The host activity is finished before the user model is built and the listener is
                // notified, so the listener runs after the login UI has been asked to close.
                mActivity.finish();

                SoldaVioUserModel userModel = new SoldaVioUserModel();
                userModel.setLoginType(SoldaVioSdkLoginType.LOGIN_TYPE_PHONE_CODE);
                userModel.setUserId(successModel.getData().getRid());
                userModel.setUserName(successModel.getData().getUsername());
                userModel.setTime(successModel.getData().getTime());
                userModel.setVsign(successModel.getData().getVsign());
                // The phone field is filled from the response's username, the same value given to
                // setUserName.
                userModel.setPhone(successModel.getData().getUsername());
                userModel.setToken(successModel.getData().getToken());
                userModel.setAge(successModel.getData().getAge());
                userModel.setIsNew(successModel.getData().getIsnew());

                // When no static listener is registered, the login result is dropped, even though
                // the activity has already been finished.
                if (SoldaVioInsideCallBackManager.insideLoginListener != null) {
                    SoldaVioInsideCallBackManager.insideLoginListener.onSuccess(userModel);
                }
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.d("手机验证码登录失败，code = " + code + " message = " + message);
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // The server's message is appended after a fixed prefix; the numeric code appears
                // only in the log line above.
                Toast.makeText(mActivity, "手机验证码登录失败：" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取注册协议
     */
    private void getRegistrationProtocol() {
        // A progress dialog covers the request and is cancelled in both callbacks.
        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("加载中...").show();

        // On success the returned title and url go to SoldaVioProtocolFragment as arguments. On
        // failure only a log line is written, and the user sees nothing once the dialog closes.
        SoldaVioInterfaceUtil.getUserProtocolInterfaceRequest(mActivity, new SoldaVioInterfaceListener<SoldaVioProtocolResponseModel>() {
            @Override
            public void onSuccess(SoldaVioProtocolResponseModel successModel) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                String title = successModel.getData().getTitle();
                String url = successModel.getData().getUrl();
                SoldaVioLogUtil.d("标题：" + title);
                SoldaVioLogUtil.d("链接：" + url);

                SoldaVioProtocolFragment fragment = new SoldaVioProtocolFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", url);
                fragment.setArguments(bundle);
                replaceFragmentToActivity(fragment, true);
            }

            @Override
            public void onFail(int code, String message) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                SoldaVioLogUtil.d("获取注册协议失败：" + message);
            }
        });
    }

    /**
     * 获取隐私政策
     */
    private void getPrivacyPolicy() {
        // The same flow as getRegistrationProtocol but against the privacy-policy request; a
        // failure is only logged, with no toast.
        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("加载中...").show();

        SoldaVioInterfaceUtil.getPrivacyPolicyInterfaceRequest(mActivity, new SoldaVioInterfaceListener<SoldaVioProtocolResponseModel>() {
            @Override
            public void onSuccess(SoldaVioProtocolResponseModel successModel) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                String title = successModel.getData().getTitle();
                String url = successModel.getData().getUrl();
                SoldaVioLogUtil.d("标题：" + title);
                SoldaVioLogUtil.d("链接：" + url);

                SoldaVioProtocolFragment fragment = new SoldaVioProtocolFragment();
                Bundle bundle = new Bundle();
                // The "title" and "url" keys must match those that SoldaVioProtocolFragment reads
                // in onCreate.
                bundle.putString("title", title);
                bundle.putString("url", url);
                fragment.setArguments(bundle);
                replaceFragmentToActivity(fragment, true);
            }

            @Override
            public void onFail(int code, String message) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                SoldaVioLogUtil.d("获取隐私政策失败：" + message);
            }
        });
    }
}
