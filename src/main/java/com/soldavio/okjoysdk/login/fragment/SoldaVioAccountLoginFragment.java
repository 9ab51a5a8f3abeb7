/*
 * Shows an account-and-password login screen inside the SDK's login activity and sends the typed
 * credentials to the account login request. onCreateView builds the view once and fills a
 * drop-down list from stored account-type login records. onStart wires the buttons, and picking a
 * record copies its name and password into the two fields. onPause saves the field text and
 * onResume restores it. A successful login finishes the hosting activity and passes a user model
 * built from the response to the shared inside login listener; a failure only shows a toast.
 */
package com.soldavio.okjoysdk.login.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.soldavio.okjoysdk.callback.SoldaVioInsideCallBackManager;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.entity.response.SoldaVioLoginResponseModel;
import com.soldavio.okjoysdk.function.sdkImage.SoldaVioSDKImageManager;
import com.soldavio.okjoysdk.login.adapter.SoldaVioLoginRecordListViewAdapter;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.user.SoldaVioSdkLoginType;
import com.soldavio.okjoysdk.user.SoldaVioUserLoginRecordDBManager;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.usercenter.fragment.SoldaVioHelpCenterFragment;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDoubleClickUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioEditTextUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomEditText;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

import java.util.ArrayList;

/**
 * 账号登录
 *
 */

public class SoldaVioAccountLoginFragment extends SoldaVioBaseFragment implements View.OnClickListener {

    private ImageView bgImageView;

    private Button backButton;
    private Button helpButton;

    private SoldaVioCustomEditText accountEditText;
    private SoldaVioCustomEditText passwordEditText;

    private ListView accountListView;

    private Button loginButton;
    private Button forgetPwdButton;

    /**
     * True while the password field masks its text. Each tap on the password field's right button
     * flips it, and the input type and icon follow.
     */
    private boolean isPassword = true;
    /**
     * Tracks whether the record list is shown. Only listAction reads and flips it, so the arrow
     * rotation and the list visibility stay in step.
     */
    private boolean isListUnfold = false;

    /**
     * Account-type login records loaded in onCreateView. The adapter is built on this same list,
     * so a row position indexes straight into it on item click.
     */
    private ArrayList<SoldaVioUserModel> userModelList;
    private SoldaVioLoginRecordListViewAdapter loginRecordListViewAdapter;

    /**
     * Inflated root kept across onCreateView calls, so the view fields and the adapter are set up
     * only once per fragment instance.
     */
    private View mView;

    /**
     * Field text saved in onPause and put back in onResume. Both stay null until the first
     * onPause.
     */
    private String accountText;
    private String pwdText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds. Later calls return the cached view with its
        // typed text and list state as they were.
        if (mView == null) {
            mView = inflater.inflate(
                    SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_account_login_layout"), container, false);

            //---> 界面初始化
            bgImageView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "bgImageView"));
            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "backButton"));
            helpButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "helpButton"));

            accountEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "accountEditText"));
            passwordEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "passwordEditText"));
            accountListView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "accountListView"));

            SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(accountEditText.getEditText());
            SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(passwordEditText.getEditText());

            loginButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "loginButton"));
            forgetPwdButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "forgetPwdButton"));
            //<--- 界面初始化

            //---> 加载背景图
            SoldaVioSDKImageManager.loadImage(mActivity, SoldaVioSdkConfig.JOY_DEF_SDK_IMAGE_URL, new SoldaVioSDKImageManager.SoldaVioSDKImageOnListener() {
                // The image manager reports either a bundled drawable id or a cached file Uri.
                // Both callbacks fill the same background ImageView.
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

            // 获取本地用户信息
            userModelList = SoldaVioUserLoginRecordDBManager.queryWithLoginType(mActivity, SoldaVioSdkLoginType.LOGIN_TYPE_ACCOUNT.ordinal());
            // With no stored account records, the arrow on the account field is hidden. listAction
            // then cannot be reached from that field, so the empty list is never opened.
            if (userModelList == null || userModelList.size() == 0) {
                accountEditText.setRightButtonVisibility(false);
            }
            // The adapter gets the list reference itself, which can be null when the query returns
            // nothing.
            loginRecordListViewAdapter = new SoldaVioLoginRecordListViewAdapter(mActivity, userModelList);
            accountListView.setAdapter(loginRecordListViewAdapter);
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are set again on every start. Setting a click listener replaces the earlier
        // one, so repeated starts do not stack handlers.
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // Only the password field's right button is routed to onClick. The account field's right
        // button has its own listener below, which toggles the record list.
        passwordEditText.rightButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);

        accountEditText.setRightButtonOnClickListener(new SoldaVioCustomEditText.SoldaVioRightButtonOnClickListener() {
            @Override
            public void onClick(View view) {
                listAction();
            }
        });

        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into userModelList because the adapter was built on
                // that list. The chosen record's name and stored password fill both fields, and
                // listAction then folds the list away.
                SoldaVioUserModel userModel = userModelList.get(position);
                accountEditText.setText(userModel.getUserName());
                passwordEditText.setText(userModel.getPassWord());

                listAction();
            }
        });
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

    /**
     * 开关列表UI以及事件
     *
     */
    private void listAction() {
        // Example: with the list hidden (isListUnfold false), the arrow turns from 0 to 180
        // degrees and the list becomes visible. The next call turns it from 180 to 360, which
        // looks the same as 0, and hides the list. Rotation is about the button's own center.
        int startAngle = 0;
        int endAngle = 0;

        // 进行动画处理
        if (isListUnfold) {
            // 列表已展开，需要关闭列表
            SoldaVioLogUtil.d("关闭列表");
            startAngle = 180;
            endAngle = 360;
        } else {
            // 列表未展开，需要打开列表
            SoldaVioLogUtil.d("展开列表");
            startAngle = 0;
            endAngle = 180;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(startAngle, endAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        // Keeps the arrow at its end angle after the 500 ms animation instead of letting it snap
        // back to the start angle.
        rotateAnimation.setFillAfter(true);

        accountEditText.setRightButtonAnimation(rotateAnimation);
        if (!isListUnfold) {
            accountListView.setVisibility(View.VISIBLE);
        } else {
            accountListView.setVisibility(View.GONE);
        }
        // Flipped last, so both branches above act on the state from before this call.
        isListUnfold = !isListUnfold;
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing the view reference with each stored widget.
        if (backButton == view) {
            // 返回
            fragmentPopBackStack();
        } else if (helpButton == view) {
            // 帮助中心
            replaceFragmentToActivity(new SoldaVioHelpCenterFragment(), true);
        } else if (passwordEditText.rightButton == view) {
            // 密码显示
            isPassword = !isPassword;
            // Starts with the display icon and switches to the not-display icon only when masking
            // is back on. After the first tap isPassword is false, so the text shows plainly and
            // the display icon is used.
            int imageId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_icon_pwd_display");
            if (isPassword) {
                imageId = SoldaVioResourcesUtil.getDrawableId(mActivity, "joy_icon_pwd_not_display");
                passwordEditText.setInputType("password");
            } else {
                passwordEditText.setInputType("text");
            }

            // Moves the cursor after the last character once the input type has been switched.
            // This is skipped when the field is empty.
            if (!TextUtils.isEmpty(passwordEditText.getText())) {
                passwordEditText.getEditText().setSelection(passwordEditText.getText().length());
            }

            passwordEditText.rightButton.setBackgroundResource(imageId);
        } else if (loginButton == view) {
            // 登录
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            accountLogin();
        } else if (forgetPwdButton == view) {
            // 忘记密码
            Toast.makeText(mActivity, "请使用手机号验证码登录，再修改密码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 账号密码登录
     *
     */
    private void accountLogin() {
        // Checks run in order and stop at the first failure with a toast: empty account, empty
        // password, then password length. For example, a 5-character password stops at the under-6
        // check, a 17-character one stops at the over-16 check, and 6 to 16 characters reach the
        // request. The account has no length check here.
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

        // The dialog is shown before the request is sent, and each callback cancels it only while
        // it is still showing.
        final SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("登录中...").show();
        SoldaVioInterfaceUtil.accountLoginInterfaceRequest(mActivity, account, pwd, new SoldaVioInterfaceListener<SoldaVioLoginResponseModel>() {
            @Override
            public void onSuccess(SoldaVioLoginResponseModel soldaVioLoginResponseModel) {
                // On success the hosting activity is finished first. Then a user model is filled
                // from the response data. The password comes from the field captured above, not
                // from the response.
                SoldaVioLogUtil.d("账号密码登录成功");

                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // 关闭SDK登录页面
                mActivity.finish();

                SoldaVioUserModel userModel = new SoldaVioUserModel();
                userModel.setLoginType(SoldaVioSdkLoginType.LOGIN_TYPE_ACCOUNT);
                userModel.setUserId(soldaVioLoginResponseModel.getData().getRid());
                userModel.setUserName(soldaVioLoginResponseModel.getData().getUsername());
                userModel.setTime(soldaVioLoginResponseModel.getData().getTime());
                userModel.setVsign(soldaVioLoginResponseModel.getData().getVsign());
                userModel.setPhone(soldaVioLoginResponseModel.getData().getPhone());
                userModel.setToken(soldaVioLoginResponseModel.getData().getToken());
                userModel.setAge(soldaVioLoginResponseModel.getData().getAge());
                userModel.setIsNew(soldaVioLoginResponseModel.getData().getIsnew());
                userModel.setPassWord(pwd);

                // The listener is a static field that may be null; in that case the built model is
                // not passed anywhere.
                if (SoldaVioInsideCallBackManager.insideLoginListener != null) {
                    SoldaVioInsideCallBackManager.insideLoginListener.onSuccess(userModel);
                }
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.d("账号密码登录失败，code = " + code + " message = " + message);
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // A failure leaves the screen and the fields as they are, so the user can try
                // again. The server message is appended to the toast.
                Toast.makeText(mActivity, "账号密码登录失败：" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
