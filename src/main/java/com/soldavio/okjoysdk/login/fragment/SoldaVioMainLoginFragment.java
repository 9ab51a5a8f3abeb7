/*
 * Phone-number login screen of the SDK: it builds its view once, shows previously used phone
 * numbers in a drop-down list, and routes each button tap to a login or navigation action.
 * onCreateView sets up the views, the background image, which third-party buttons are visible, and
 * the saved-number adapter. onStart attaches the click handlers. Requesting a code moves on to the
 * code-entry fragment, and a visitor login closes the activity and reports the user through the
 * shared inside-login callback. The list's open or closed state lives in one flag, which only
 * listAction changes.
 */
package com.soldavio.okjoysdk.login.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldavio.okjoysdk.callback.SoldaVioInsideCallBackManager;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.config.SoldaVioSdkConstant;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;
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
import com.soldavio.okjoysdk.utils.mine.SoldaVioGlobalCountDownTimer;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomEditText;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

import java.util.ArrayList;

/**
 * 手机号登录页面
 */
public class SoldaVioMainLoginFragment extends SoldaVioBaseFragment implements View.OnClickListener {

    /**
     * Root view cached across view re-creation, so the widgets below and their state are kept when
     * the fragment comes back from the back stack.
     */
    private View mView;
    private ImageView bgImageView;
    private ImageView borderView;
    private Button backButton;
    private Button helpButton;
    private SoldaVioCustomEditText phoneEditText;
    private Button codeButton;
    private TextView tipsView;
    private Button accountButton;
    private Button visitorButton;
    private Button wxButton;
    private Button qqButton;
    private Button tapButton;
    private ListView phoneListView;
    private SoldaVioLoginRecordListViewAdapter loginRecordListViewAdapter;
    /**
     * Past phone-code login records from the local login-record store; the same list backs the
     * adapter and the item-click lookup, and it may be null or empty.
     */
    private ArrayList<SoldaVioUserModel> userModelList;
    private TextView versionTextView;
    /**
     * Starts false (list hidden); listAction is the only place it is flipped.
     */
    private boolean isListUnfold;//下拉列表是否展开

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SoldaVioLogUtil.d("SoldaVioMainLoginFragment onCreate");
    }

    /**
     * Inflates and wires the layout only on the first call, then returns the cached view on every
     * call. Layout and widget ids are looked up by resource name through the resources utility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mView == null) {
            mView = inflater.inflate(SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_main_login_layout"), container, false);
            borderView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "borderView"));
            bgImageView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "bgImageView"));
            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "backButton"));
            helpButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "helpButton"));
            phoneEditText = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "phoneEditText"));
            codeButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "codeButton"));
            tipsView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "tipsView"));
            accountButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "accountButton"));
            visitorButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "visitorButton"));
            wxButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "wxButton"));
            qqButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "qqButton"));
            tapButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "tapButton"));
            phoneListView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "phoneListView"));
            versionTextView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "versionTextView"));

            // 加载图片
            SoldaVioSDKImageManager.loadImage(mActivity, SoldaVioSdkConfig.JOY_DEF_SDK_IMAGE_URL, new SoldaVioSDKImageManager.SoldaVioSDKImageOnListener() {
                @Override
                public void onAppFile(int resId) {
                    bgImageView.setImageResource(resId);
                }

                @Override
                public void onCacheFile(Uri uri) {
                    bgImageView.setImageURI(uri);
                }
            });

            // 限制输入内容
            SoldaVioEditTextUtil.setEditTextInhibitInputSpaChat(phoneEditText.getEditText());

            // 文字居中显示
            tipsView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            // 根据SDK配置进行隐藏
            if (TextUtils.isEmpty(SoldaVioSdkConfig.JOY_DEF_WX_APPID)) {
                wxButton.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(SoldaVioSdkConfig.JOY_DEF_QQ_APPID)) {
                qqButton.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(SoldaVioSdkConfig.JOY_DEF_TAP_APPID)
                    || TextUtils.isEmpty(SoldaVioSdkConfig.JOY_DEF_TAP_APPSECRET)) {
                tapButton.setVisibility(View.GONE);
            }
            // 隐藏游客登录按钮
            visitorButton.setVisibility(View.GONE);

            // 查询登录过的手机号
            userModelList = SoldaVioUserLoginRecordDBManager.queryWithLoginType(mActivity, SoldaVioSdkLoginType.LOGIN_TYPE_PHONE_CODE.ordinal());
            if (userModelList == null || userModelList.size() == 0) {
                phoneEditText.setRightButtonVisibility(false);
            }

            // 设置适配器
            loginRecordListViewAdapter = new SoldaVioLoginRecordListViewAdapter(mActivity, userModelList);
            phoneListView.setAdapter(loginRecordListViewAdapter);

            // SDK版本号
            versionTextView.setText(String.format("v%s", SoldaVioSdkConstant.JOY_DEF_SDK_VERSION));
        }
        return mView;
    }

    @Override
    public void onStart() {
        // Listeners and the back-button visibility are set again on every start, not once at
        // creation, so they are reapplied each time the fragment becomes visible.
        super.onStart();

        SoldaVioLogUtil.d("SoldaVioMainLoginFragment onStart");

        // 设置监听
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        visitorButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        tapButton.setOnClickListener(this);

        // 隐藏返回按钮
        backButton.setVisibility(View.GONE);

        // 下拉列表监听
        phoneEditText.setRightButtonOnClickListener(new SoldaVioCustomEditText.SoldaVioRightButtonOnClickListener() {
            @Override
            public void onClick(View view) {
                listAction();
            }
        });
        phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SoldaVioUserModel model = userModelList.get(position);
                phoneEditText.setText(model.getUserName());
                listAction();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        SoldaVioLogUtil.d("SoldaVioMainLoginFragment onActivityResult");

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 下拉列表动作
     */
    private void listAction() {

        // Opening rotates the arrow from 0 to 180 degrees and closing from 180 to 360. The arrow
        // therefore points down while the list is open and ends visually back at its start when
        // the list is closed.
        float fromDegrees = 0;
        float toDegrees = 0;
        if (isListUnfold) {
            SoldaVioLogUtil.d("关闭列表");

            fromDegrees = 180;
            toDegrees = 360;
        } else {
            SoldaVioLogUtil.d("展开列表");

            fromDegrees = 0;
            toDegrees = 180;
        }

        // Rotation pivots on the arrow's own centre (0.5, 0.5 relative to itself). It runs for 500
        // ms, and fill-after keeps the final angle instead of snapping back.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f ,Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        phoneEditText.setRightButtonAnimation(rotateAnimation);

        // Visibility is chosen from the old flag value, and the flag is flipped only afterwards,
        // so both the animation and the visibility follow the same state. Example: flag false
        // gives 0 to 180, list VISIBLE, then the flag becomes true.
        if (!isListUnfold) {
            phoneListView.setVisibility(View.VISIBLE);
        } else {
            phoneListView.setVisibility(View.GONE);
        }


        isListUnfold = !isListUnfold;
    }

    /**
     * Finds the tapped button by comparing view references. Every branch except back and account
     * first returns early on a fast double click, so a quick second tap does not start another
     * request or push another fragment.
     */
    @Override
    public void onClick(View view) {

        if (backButton == view) {

            // 关闭页面
            mActivity.finish();
        } else if (helpButton == view) {

            // 打开帮助中心
            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            // The help centre replaces this fragment and is added to the back stack (second
            // argument true), so back returns here.
            replaceFragmentToActivity(new SoldaVioHelpCenterFragment(), true);
        } else if (codeButton == view) { // 获取验证码

            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            getVerifyCode();
        } else if (accountButton == view) { // 账号登录

            replaceFragmentToActivity(new SoldaVioAccountLoginFragment(), true);
        } else if (visitorButton == view) { // 游客登录

            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            visitorLogin();
        } else if (wxButton == view) { // 微信登录

            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            weiXinLogin();

        } else if (qqButton == view) { // QQ登录

            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            qqLogin();
        } else if (tapButton == view) { // TAPTAP登录

            if (SoldaVioDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            taptapLogin();
        }
    }

    /**
     * 游客登录
     */
    private void visitorLogin() {

        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("登录中...").show();
        SoldaVioInterfaceUtil.openLoginInterfaceRequest(mActivity, new SoldaVioInterfaceListener<SoldaVioLoginResponseModel>() {
            @Override
            public void onSuccess(SoldaVioLoginResponseModel model) {
                // On success the activity is finished before the user model is built and passed to
                // the inside-login listener; the listener is called only when one is registered.
                SoldaVioLogUtil.d("游客登录成功");

                // 关闭加载弹窗
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // 关闭登录界面
                mActivity.finish();

                // 获取用户信息
                SoldaVioUserModel userModel = new SoldaVioUserModel();
                userModel.setLoginType(SoldaVioSdkLoginType.LOGIN_TYPE_VISITOR);
                userModel.setUserId(model.getData().getRid());
                userModel.setUserName(model.getData().getUsername());
                userModel.setTime(model.getData().getTime());
                userModel.setVsign(model.getData().getVsign());
                userModel.setToken(model.getData().getToken());
                userModel.setAge(model.getData().getAge());
                userModel.setIsNew(model.getData().getIsnew());

                // 内部登录回调
                if (SoldaVioInsideCallBackManager.insideLoginListener != null) {
                    SoldaVioInsideCallBackManager.insideLoginListener.onSuccess(userModel);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // On failure the dialog is closed and the server message is shown to the user; the
                // activity stays open so another login can be tried.
                SoldaVioLogUtil.d("游客登录失败，code = " + code + " message = " + message);

                // 关闭加载弹窗
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                Toast.makeText(mActivity, "游客登录失败：" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {

        String phone = phoneEditText.getText();
        if (TextUtils.isEmpty(phone)) {
            SoldaVioLogUtil.d("手机号不能为空");

            Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("发送中...").show();
        // The progress dialog is cancelled in both callbacks, and only when still showing, so a
        // dialog that is already gone is not cancelled again.
        SoldaVioInterfaceUtil.getCodeInterfaceRequest(mActivity, phone, "free", new SoldaVioInterfaceListener<SoldaVioBaseResponseModel>() {
            @Override
            public void onSuccess(SoldaVioBaseResponseModel model) {

                // 关闭加载弹窗
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // 打开短信登录界面
                SoldaVioPhoneCodeLoginFragment fragment = new SoldaVioPhoneCodeLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                fragment.setArguments(bundle);

                // 开始倒计时
                SoldaVioGlobalCountDownTimer.getInstance().startTimer(60, null);

                // The code-entry fragment replaces this one on the back stack, so back returns to
                // the number entry screen.
                replaceFragmentToActivity(fragment, true);

                // 提示
                Toast.makeText(mActivity, "验证码已发送到手机", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int code, String message) {

                // 关闭加载弹窗
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // Failure shows the server message as it is and stays on this screen.
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 账号注册
     */
    private void accountRegister() {

        SoldaVioInterfaceUtil.accountRegisterInterfaceRequest(mActivity, "testuser", "PASSWORD_PLACEHOLDER", new SoldaVioInterfaceListener<SoldaVioLoginResponseModel>() {
            @Override
            public void onSuccess(SoldaVioLoginResponseModel model) {

                SoldaVioLogUtil.d("测试账号注册成功");
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.d("测试账号注册失败：" + message);
            }
        });
    }

    /**
     * 微信登录
     */
    private void weiXinLogin() {

    }

    /**
     * QQ登录
     */
    private void qqLogin() {

    }

    /**
     * TAPTAP登录
     */
    private void taptapLogin() {

    }

}
