/*
 * Shows a form with name, ID card, phone and code fields; here the help button opens the help
 * centre and the code button runs a countdown. The countdown comes from the singleton
 * SoldaVioGlobalCountDownTimer. getCode starts a count of 60, and onStart attaches a listener
 * through continueTimer, so a count begun earlier can keep updating the button after the fragment
 * is shown again. Both listeners make the same changes. While the count runs, the button gets the
 * border drawable, is disabled and shows the number. When it finishes, the normal drawable comes
 * back, the text is cleared and the button is enabled.
 */
package com.soldavio.okjoysdk.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.soldavio.okjoysdk.usercenter.fragment.SoldaVioHelpCenterFragment;
import com.soldavio.okjoysdk.utils.mine.SoldaVioEditTextUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioGlobalCountDownTimer;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomCodeEditText;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomEditText;

public class SoldaVioRegisterRealNameFragment extends SoldaVioBaseFragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls, so the form keeps its typed contents when it is shown again.
     */
    private View mView;

    private Button backButton;
    private Button helpButton;
    SoldaVioCustomEditText nameEditText;
    SoldaVioCustomEditText idcardEditText;
    SoldaVioCustomEditText phoneEditText;
    SoldaVioCustomCodeEditText codeEditText;
    private Button sureButton;
    private Button exitAccountButton;

    public SoldaVioRegisterRealNameFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only on the first call; later calls return the same view.
        if (mView == null) {
            int layoutId = SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_realname_layout");
            mView = inflater.inflate(layoutId, container, false);

            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "backButton"));
            helpButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "helpButton"));
            nameEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "nameEditText"));
            idcardEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "idcardEditText"));
            phoneEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "phoneEditText"));
            codeEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "codeEditText"));
            sureButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "sureButton"));
            exitAccountButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "exitAccountButton"));

            // The same SoldaVioEditTextUtil input filter is applied to all four fields.
            SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(nameEditText.getEditText());
            SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(idcardEditText.getEditText());
            SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(phoneEditText.getEditText());
            SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(codeEditText.getEditText());
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // rightButton is a public field of the code widget; its clicks go to onClick, which
        // matches the clicked view by reference.
        codeEditText.rightButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        exitAccountButton.setOnClickListener(this);

        // A new listener is attached to the singleton timer on every start, so callbacks update
        // the code button of the current view.
        SoldaVioGlobalCountDownTimer.getInstance().continueTimer(new SoldaVioGlobalCountDownTimer.SoldaVioGlobalCountDownTimerListener() {
            @Override
            public void onTick(int times) {
                // When mActivity is null, the callback leaves the button untouched, because the
                // drawable lookup needs a Context.
                if (mActivity != null) {
                    int codeBorderButton = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code_border");
                    codeEditText.rightButton.setBackgroundResource(codeBorderButton);
                    codeEditText.rightButton.setEnabled(false);
                    // The remaining count becomes the label, for example 42 is shown as "42".
                    codeEditText.rightButton.setText(times + "");
                }
            }

            @Override
            public void onFinish() {
                if (mActivity != null) {
                    int codeButton = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code");
                    codeEditText.rightButton.setBackgroundResource(codeButton);
                    // The text is cleared so the normal drawable is shown on its own once the
                    // count is over.
                    codeEditText.rightButton.setText("");
                    codeEditText.rightButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by reference with a stored widget.
        if (backButton == v) {
            // 返回键
        } else if (helpButton == v) {
            // 帮助中心
            replaceFragmentToActivity(new SoldaVioHelpCenterFragment(), true);
        } else if (codeEditText.rightButton == v) {
            // 获取验证码
            getCode();
        } else if (sureButton == v) {
            // 确认
            Toast.makeText(mActivity, "开发中...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取验证码
     * */
    private void getCode() {
        // Starts a count of 60 on the shared timer. The value passed to onTick is shown as the
        // button label, and the button stays disabled until onFinish.
        SoldaVioGlobalCountDownTimer.getInstance().startTimer(60, new SoldaVioGlobalCountDownTimer.SoldaVioGlobalCountDownTimerListener() {
            @Override
            public void onTick(int times) {
                if (mActivity != null) {
                    int codeBorderButton = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code_border");
                    codeEditText.rightButton.setBackgroundResource(codeBorderButton);
                    codeEditText.rightButton.setEnabled(false);
                    codeEditText.rightButton.setText(times + "");
                }
            }

            @Override
            public void onFinish() {
                if (mActivity != null) {
                    int codeButton = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_btn_get_code");
                    codeEditText.rightButton.setBackgroundResource(codeButton);
                    codeEditText.rightButton.setText("");
                    codeEditText.rightButton.setEnabled(true);
                }
            }
        });
    }

}
