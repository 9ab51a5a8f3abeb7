/*
 * Gates login behind an optional activation code. activation first asks the server whether this
 * userId needs activation, and only a "1" answer opens the code dialog. Any other answer, or a
 * failed check, goes straight to onContinueLogin. In the dialog, a non-empty code is sent for
 * verification while a progress dialog shows. The outcome reaches the caller through
 * SoldaVioActivationOnListener, whose callbacks decide whether login proceeds, stops or reports an
 * error.
 */
package com.soldavio.okjoysdk.function.activationCode;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.soldavio.okjoysdk.entity.response.SoldaVioActivationResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.view.dialog.SoldaVioActivationCodeDialog;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

public class SoldaVioActivationCodeManager {

    /**
     * Returns at once; every result arrives later through listener. If listener is null, each
     * outcome is dropped without notice. userId is passed unchanged to both the check and the
     * verify request.
     */
    public static void activation(final Activity activity, final String userId, final SoldaVioActivationOnListener listener) {
        SoldaVioInterfaceUtil.needActivationInterfaceRequest(activity, userId, new SoldaVioInterfaceListener<SoldaVioActivationResponseModel>() {
            @Override
            public void onSuccess(SoldaVioActivationResponseModel model) {
                // Only the exact string "1" opens the dialog; "0", "" or any other value counts as
                // no activation needed.
                if (model.getData().getActivation().equals("1")) {
                    final SoldaVioActivationCodeDialog codeDialog = new SoldaVioActivationCodeDialog(activity);
                    codeDialog.setCancelButtonVisible(true)
                            .show();
                    codeDialog.setOnClickListener(new SoldaVioActivationCodeDialog.OnClickListener() {
                        @Override
                        public void onSureButtonClick(String code) {
                            SoldaVioLogUtil.d("输入的激活码是：" + code);
                            // An empty code is rejected locally with a toast and sends no request,
                            // so the user can type again in the dialog.
                            if (TextUtils.isEmpty(code)) {
                                Toast.makeText(activity, "激活码不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Each submission creates its own progress dialog, so each verify
                            // callback closes only the one it opened.
                            final SoldaVioCustomProgressDialog progressDialog = new SoldaVioCustomProgressDialog(activity);
                            progressDialog.setText("验证中...").show();
                            SoldaVioInterfaceUtil.verifyActivationInterfaceRequest(activity, userId, code, new SoldaVioInterfaceListener<Void>() {
                                @Override
                                public void onSuccess(Void data) {
                                    // Both dialogs are closed before onContinueLogin so the next
                                    // login step does not start beneath them; the isShowing guards
                                    // skip a dialog that is already gone.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                    if (codeDialog.isShowing()) {
                                        codeDialog.cancel();
                                    }
                                    if (listener != null) {
                                        listener.onContinueLogin();
                                    }
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    SoldaVioLogUtil.e("激活失败：" + message);
                                    // On failure only the progress dialog closes and the code
                                    // dialog stays up, so the user can enter another code while
                                    // onFailure also informs the caller.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                    if (listener != null) {
                                        listener.onFailure(message);
                                    }
                                }
                            });
                        }

                        // The cancel button maps to onCancel, which lets the caller abort login.
                        @Override
                        public void onCancelButtonClick() {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onContinueLogin();
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failed check is treated as no activation needed, so a network error lets login
                // continue instead of blocking the user.
                SoldaVioLogUtil.e("获取是否需要激活接口错误：" + message);
                if (listener != null) {
                    listener.onContinueLogin();
                }
            }
        });
    }

    /**
     * Each verify attempt fires its own callback, so a user who retries after onFailure can
     * produce several calls before onContinueLogin.
     */
    public interface SoldaVioActivationOnListener {
        void onContinueLogin();
        void onCancel();
        void onFailure(String msg);
    }

}
