/*
 * Collects a real name and ID card number, sends them with the stored user's id through
 * SoldaVioInterfaceUtil, and on a state "1" reply saves the verified details into the stored user
 * before closing the screen and notifying a static listener. The arguments read in onCreate set
 * the behaviour. isMust hides the back button. hasReal shows the stored values read-only, with no
 * submit button. isLogin or isPay make closing finish the host activity instead of popping the
 * back stack. Typed text is copied into nameText and idCardText in onPause and written back in
 * onResume.
 */
package com.soldavio.okjoysdk.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.soldavio.okjoysdk.antiAddiction.SoldaVioAntiAddictionManager;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.entity.response.SoldaVioRealNameResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.usercenter.fragment.SoldaVioHelpCenterFragment;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDoubleClickUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioEditTextUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.dialog.SoldaVioCustomTipsDialog;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomEditText;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

public class SoldaVioRealNameFragment extends SoldaVioBaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreate. isLogin or isPay make back and success call
     * mActivity.finish(), and isMust hides the back button.
     */
    private boolean isLogin;
    private boolean isMust;
    private boolean isPay;

    private View mView;

    /**
     * When true, the form is filled from the stored user and cannot be edited or submitted.
     */
    private boolean hasReal;
    /**
     * Holds the field text between onPause and onResume, and is pre-filled from the stored user
     * when hasReal is set.
     */
    private String nameText;
    private String idCardText;

    private Button backButton;
    private Button helpButton;
    SoldaVioCustomEditText nameEditText;
    SoldaVioCustomEditText idCardEditText;
    private Button sureButton;

    /**
     * 实名认证完成回调
     * */
    public interface RealNameFinishListener {
        void onFinish(SoldaVioUserModel soldaVioUserModel);
        void onCancel();
    }

    /** 实名认证完成监听 */
    private static RealNameFinishListener realNameFinishListener;

    /**
     * 静态方法，供外部设置实名认证完成监听
     * */
    public static void realNameHandler(RealNameFinishListener listener) {
        // A null argument is ignored, so this method cannot clear a listener that is already set.
        if (null != listener) {
            realNameFinishListener = listener;
        }
    }

    public SoldaVioRealNameFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();
        if (data != null) {
            isLogin = data.getBoolean("isLogin", false);
            isMust = data.getBoolean("isMust", false);
            isPay = data.getBoolean("isPay", false);
            hasReal = data.getBoolean("hasReal", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and then reused, so returning from the back stack shows
        // the same widgets with their contents.
        if (mView == null) {
            int layoutId = SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_real_name_layout");
            mView = inflater.inflate(layoutId, container, false);

            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "backButton"));
            helpButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "helpButton"));
            nameEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "nameEditText"));
            idCardEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "idCardEditText"));
            sureButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "sureButton"));

            if (isMust) {
                backButton.setVisibility(View.GONE);
            }

            if (hasReal) {
                // Expects a stored user whenever hasReal is passed in, because its name and ID
                // card are read here without a check.
                SoldaVioUserModel userModel = SoldaVioCurrentUserManager.getUser(mActivity);
                nameEditText.setText(userModel.getRealName());
                idCardEditText.setText(userModel.getIdCard());

                nameText = userModel.getRealName();
                idCardText = userModel.getIdCard();

                // Hiding submit and turning off touch focus makes this a display-only screen.
                sureButton.setVisibility(View.GONE);
                nameEditText.setEditTextFocusableInTouchMode(false);
                idCardEditText.setEditTextFocusableInTouchMode(false);
            } else {
                // The input filter is applied only when the fields are editable.
                SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(nameEditText.getEditText());
                SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(idCardEditText.getEditText());
            }
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are set in onStart, so they are attached again each time the fragment becomes
        // visible.
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Works with onResume: the text saved here is put back into the fields when the fragment
        // resumes.
        nameText = nameEditText.getText();
        idCardText = idCardEditText.getText();
    }

    @Override
    public void onResume() {
        super.onResume();

        nameEditText.setText(nameText);
        idCardEditText.setText(idCardText);
    }

    @Override
    public void onClick(View v) {
        if (backButton == v) {
            // 返回键
            if (isLogin || isPay) {
                mActivity.finish();
                if (realNameFinishListener != null) {
                    realNameFinishListener.onCancel();
                }
            } else {
                fragmentPopBackStack();
            }
        } else if (helpButton == v) {
            // 帮助中心
            replaceFragmentToActivity(new SoldaVioHelpCenterFragment(), true);
        } else if (sureButton == v) {
            // 确认实名认证
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            realNameRequest();
        }
    }

    /**
     * 实名认证
     * */
    private void realNameRequest() {
		// The checks run in order: name, then ID card, then user id. The first empty value shows a
		// toast and stops before any request is sent.
		String realName = nameEditText.getText();
        if (TextUtils.isEmpty(realName)) {
            Toast.makeText(mActivity, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
        }

		String idCard = idCardEditText.getText();
		if (TextUtils.isEmpty(idCard)) {
            Toast.makeText(mActivity, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
			return;
        }

        SoldaVioUserModel userModel = SoldaVioCurrentUserManager.getUser(mActivity);
        String userId = userModel.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(mActivity, "未登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // The progress dialog is shown before the request and cancelled in both the success and
        // the failure callback.
        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("实名中...").show();

        SoldaVioInterfaceUtil.realNameInterfaceRequest(mActivity, userId, realName, idCard, new SoldaVioInterfaceListener<SoldaVioRealNameResponseModel>() {
            @Override
            public void onSuccess(SoldaVioRealNameResponseModel data) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // 是否防沉迷
                boolean isAntiAddiction = SoldaVioSdkConfig.JOY_DEF_ANTI_ADDICTION;
                // 系统反馈信息
                String msg = data.getMsg();
                // Only the state string "1" counts as success; any other value goes to the failure
                // dialog.
                if (data.getData().getState().equals("1")) {
                    // 认证成功
                    if (TextUtils.isEmpty(msg)) {
                        msg = "实名认证成功";
                    }
                    SoldaVioLogUtil.d(msg);
                    // 记录实名认证信息
                    userModel.setReal(true);
                    userModel.setRealName(realName);
                    userModel.setIdCard(idCard);
                    userModel.setAge(data.getData().getAge());
                    // An adult value of 1 marks the user as adult; any other value, for example 0,
                    // marks the user as not adult.
                    boolean isAdult = data.getData().getAdult() == 1;
                    userModel.setAdult(isAdult);
                    // The user is saved before realNameSuccess runs, so the listener receives the
                    // updated model.
                    SoldaVioCurrentUserManager.saveUser(mActivity, userModel);
                    realNameSuccess(isAntiAddiction, userModel, msg);
                } else {
                    // 认证失败
                    msg = data.getMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "实名认证失败";
                    }
                    SoldaVioLogUtil.e(msg);
                    // 认证失败
                    realNameFail(msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // A request failure shows its message in the same dialog used when the server
                // rejects the details.
                SoldaVioLogUtil.e("实名认证失败：" + msg);
                realNameFail(msg);
            }
        });
    }

    /**
     * Dialog 回调
     * */
    private interface DialogOnListener {
        void onSure();
    }

    /**
     * Dialog
     * */
    private void showDialog(Activity activity, String msg, DialogOnListener listener) {
        // Only the sure button runs the listener; the cancel handler is empty.
        SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(activity);
        dialog.setMessage(msg).show();
        dialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
            @Override
            public void onSureButtonClick(View v) {
                if (listener != null) {
                    listener.onSure();
                }
            }

            @Override
            public void onCancelButtonClick(View v) {

            }
        });
    }

    /**
     * 实名认证成功
     * */
    private void realNameSuccess(boolean isAntiAddiction, SoldaVioUserModel userModel, String msg) {
        // With anti-addiction on, the model is passed to the anti-addiction manager, and closing
        // plus onFinish wait until the user presses sure on the message dialog. Otherwise the
        // screen closes at once, shows a fixed toast and calls onFinish.
        if (isAntiAddiction) {
            // 进行防沉迷处理
            SoldaVioAntiAddictionManager.setCurrentUserModel(userModel);
            showDialog(mActivity, msg, new DialogOnListener() {
                @Override
                public void onSure() {
                    if (isLogin || isPay) {
                        // The screen is closed first and the listener is called afterwards, in
                        // both branches.
                        mActivity.finish();
                    } else {
                        fragmentPopBackStack();
                    }

                    // 回调实名实名认证成功回调
                    if (realNameFinishListener != null) {
                        realNameFinishListener.onFinish(userModel);
                    }
                }
            });
        } else {
            if (isLogin || isPay) {
                mActivity.finish();
            } else {
                fragmentPopBackStack();
            }

            Toast.makeText(mActivity, "实名认证成功", Toast.LENGTH_SHORT).show();

            // 回调实名实名认证成功回调
            if (realNameFinishListener != null) {
                realNameFinishListener.onFinish(userModel);
            }
        }
    }

    /**
     * 实名认证失败
     * */
    private void realNameFail(String msg) {
        // Pressing sure adds nothing here, so the user stays on the form and can correct the
        // input.
        showDialog(mActivity, msg, new DialogOnListener() {
            @Override
            public void onSure() {}
        });
    }

}
