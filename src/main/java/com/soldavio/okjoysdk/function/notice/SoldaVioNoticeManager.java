/*
 * Shows the server's announcement once, then lets login continue through onContinue. The shared
 * state is the static flag SoldaVioSdkConfig.JOY_DEF_HAS_SHOW_NOTICE: while it is true, calls skip
 * the request entirely. A notice is shown only when hasnotice is "1" and content is non-empty.
 * Every other answer, and any request failure, continues straight away, so a missing or broken
 * notice does not hold up login.
 */
package com.soldavio.okjoysdk.function.notice;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.entity.response.SoldaVioNoticeResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.view.dialog.SoldaVioCustomTipsDialog;

public class SoldaVioNoticeManager {

    public static void notice(Activity activity, final SoldaVioNoticeOnListener listener) {
        if (SoldaVioSdkConfig.JOY_DEF_HAS_SHOW_NOTICE) {
            if (listener != null) {
                listener.onContinue();
            }
            return;
        }
        SoldaVioInterfaceUtil.noticeInterfaceRequest(activity, new SoldaVioInterfaceListener<SoldaVioNoticeResponseModel>() {
            @Override
            public void onSuccess(SoldaVioNoticeResponseModel model) {
                String content = model.getData().getContent();
                if (model.getData().getHasnotice().equals("1") && !TextUtils.isEmpty(content)) {
                    // The flag is set before the dialog opens, so a second notice() call while it
                    // is showing will not open another copy.
                    SoldaVioSdkConfig.JOY_DEF_HAS_SHOW_NOTICE = true;
                    SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(activity);
                    dialog.setMessage(content).show();
                    // Only the sure button continues; the cancel handler is empty, so closing the
                    // notice that way produces no onContinue.
                    dialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                        @Override
                        public void onCancelButtonClick(View sender) {

                        }

                        @Override
                        public void onSureButtonClick(View sender) {
                            if (listener != null) {
                                listener.onContinue();
                            }
                        }
                    });
                } else {
                    SoldaVioLogUtil.d("没有公告");
                    if (listener != null) {
                        listener.onContinue();
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.e("获取公告接口失败：" + message);
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
    }

    public interface SoldaVioNoticeOnListener {
        void onContinue();
    }

}
