/*
 * Runs TapTap login through TapBootstrap, then exchanges the returned token with the SDK server
 * for an account. init must come first: it stores the activity and credentials and initializes
 * TapBootstrap with them. login validates those credentials, records the caller's listener, clears
 * any cached TapTap session and starts the TapTap login. Results arrive in one
 * TapLoginResultListener, registered when the singleton is built. On success it posts the token to
 * the third-party login endpoint as "taptap" behind a progress dialog. All outcomes reach the
 * shared loginListener.
 */
package com.soldavio.okjoysdk.login.third.taptap;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.soldavio.okjoysdk.entity.response.SoldaVioLoginResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TapLoginResultListener;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.tds.common.entities.AccessToken;
import com.tds.common.entities.TapConfig;

public class SoldaVioTapTapLoginManager {

    /**
     * Set only by init; the success callback uses this activity, not the one passed to login, for
     * the dialog and server request.
     */
    private Activity mActivity;
    /**
     * Credentials from init; login refuses to start while either is null or empty.
     */
    private String mAppId;
    private String mAppSecret;

    /**
     * Holds the last non-null listener passed to login, so a later login with a null listener
     * keeps reporting to the previous one.
     */
    public SoldaVioTapTapLoginListener loginListener;

    /**
     * Registers the result listener once, at singleton creation, so every later login reports
     * through the same callbacks.
     */
    private SoldaVioTapTapLoginManager() {
        registerTapListener();
    }

    public static final SoldaVioTapTapLoginManager getInstance() {
        return SoldaVioHolder.instance;
    }

    /**
     * Calling again replaces the stored activity and credentials and re-runs TapBootstrap
     * initialization.
     */
    public void init(Activity activity, String appId, String appSecret) {
        mActivity = activity;
        mAppId = appId;
        mAppSecret = appSecret;

        TapConfig.Builder tapConfigBuilder = new TapConfig.Builder()
                .withAppContext(activity.getApplicationContext())
                .withClientId(mAppId)
                .withClientSecret(mAppSecret)
                .withRegionType(1);

        TapBootstrap.init(activity, tapConfigBuilder.build());
    }

    /**
     * Checks run in order, so a missing appId reports ordinal 1 even when the secret is also
     * missing, and a missing secret reports 2; neither failure updates loginListener.
     */
    public void login(Activity activity, SoldaVioTapTapLoginListener listener) {
        if (TextUtils.isEmpty(mAppId)) {
            SoldaVioLogUtil.e("TapTap 参数 appId 未配置");
            if (null != listener) {
                listener.onFailure(SoldaVioTapTapLoginErrorCode.ERROR_NO_APPID.ordinal(), "TapTap 参数 appId 未配置");
            }
            return;
        }

        if (TextUtils.isEmpty(mAppSecret)) {
            SoldaVioLogUtil.e("TapTap 参数 appSecret 未配置");
            if (null != listener) {
                listener.onFailure(SoldaVioTapTapLoginErrorCode.ERROR_NO_APPSECRET.ordinal(), "TapTap 参数 appSecret 未配置");
            }
            return;
        }

        if (null != listener) {
            loginListener = listener;
        }

        if (TapBootstrap.getCurrentToken() != null) {
            // 有用户缓存，先注销
            SoldaVioLogUtil.d("logout before TapTap login");
            TapBootstrap.logout();
        }
        // Nothing is returned here; the outcome arrives later in the listener registered by the
        // constructor.
        TapBootstrap.login(activity, 0, "public_profile");
    }

    /**
     * Only calls the SDK when a token is cached; loginListener is left as it was.
     */
    public void logout() {
        SoldaVioLogUtil.d("TapTap logout");
        if (TapBootstrap.getCurrentToken() != null) {
            TapBootstrap.logout();
        }
    }

    private void registerTapListener() {
        TapBootstrap.registerLoginResultListener(new TapLoginResultListener() {

            @Override
            public void loginSuccess(AccessToken token) {
                SoldaVioLogUtil.d("TapTap onLoginSuccess");
                SoldaVioLogUtil.d("TapTap AccessToken received");

                // Only these two fields are forwarded, serialized as a JSON string with keys
                // accessToken and macKey.
                String accessToken = token.accessToken;
                String macKey = token.macKey;

                JsonObject requestJsonObj = new JsonObject();
                requestJsonObj.addProperty("accessToken", accessToken);
                requestJsonObj.addProperty("macKey", macKey);
                String userInfoString = requestJsonObj.toString();
                // Every exit path below cancels this dialog, if still showing, before notifying
                // the listener.
                final SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
                dialog.setText("登录中...").show();

                // 请求服务器三方登录接口
                SoldaVioInterfaceUtil.thirdLoginInterfaceRequest(mActivity, "taptap", userInfoString, new SoldaVioInterfaceListener<SoldaVioLoginResponseModel>() {

                    @Override
                    public void onSuccess(SoldaVioLoginResponseModel loginResponseModel) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }

                        if (null != loginListener) {
                            loginListener.onSuccess(loginResponseModel);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }

                        // The server's code and message pass through unchanged, not mapped to
                        // SoldaVioTapTapLoginErrorCode.
                        if(null != loginListener) {
                            loginListener.onFailure(errCode, errMsg);
                        }
                    }
                });
            }

            @Override
            public void loginFail(TapError tapError) {
                String message = tapError.detailMessage;
                SoldaVioLogUtil.d("TapTap onLoginFail: " + message);

                if (null != loginListener) {
                    // TapTap-side failures report ERROR_FAILURE's ordinal, 3, with the SDK's
                    // detail message.
                    loginListener.onFailure(SoldaVioTapTapLoginErrorCode.ERROR_FAILURE.ordinal(), message);
                }
            }

            @Override
            public void loginCancel() {
                SoldaVioLogUtil.d("TapTap onLoginCancel");

                if (null != loginListener) {
                    // Cancellation goes through onFailure with ERROR_CANCEL's ordinal, 4.
                    loginListener.onFailure(SoldaVioTapTapLoginErrorCode.ERROR_CANCEL.ordinal(), "取消登录");
                }
            }
        });
    }

    /**
     * The JVM builds the instance, and so registers the TapTap listener, once and thread-safely on
     * the first getInstance call.
     */
    private static class SoldaVioHolder {
        private static final SoldaVioTapTapLoginManager instance = new SoldaVioTapTapLoginManager();
    }
}
