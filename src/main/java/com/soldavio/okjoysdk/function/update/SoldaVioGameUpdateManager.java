/*
 * Asks the server whether the game must be updated, then either shows an update dialog or lets the
 * caller go on. A response whose isforceupdate is "1" shows a tips dialog whose confirm button
 * opens the download url in a browser. Any other value, or a failed request, calls
 * listener.onContinue. openBrowserAndDownload adds a scheme to the url if needed and starts a
 * chooser, or shows a toast when no app can open it.
 */
package com.soldavio.okjoysdk.function.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.soldavio.okjoysdk.entity.response.SoldaVioGameUpdateResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.view.dialog.SoldaVioCustomTipsDialog;

public class SoldaVioGameUpdateManager {
    public static void checkGameUpdate(final Activity activity,
                                       final SoldaVioGameUpdateListener listener) {
        SoldaVioInterfaceUtil.gameUpdateInterfaceRequest(activity,
                new SoldaVioInterfaceListener<SoldaVioGameUpdateResponseModel>() {
            @Override
            public void onSuccess(SoldaVioGameUpdateResponseModel soldaVioGameUpdateResponseModel) {
                // On this branch listener.onContinue is not called and the cancel handler is
                // empty, so the caller is not told to proceed.
                if (soldaVioGameUpdateResponseModel.getData().getIsforceupdate()
                        .equals("1")) {
                    //更新
                    String message =
                            soldaVioGameUpdateResponseModel.getData().getContent();
                    SoldaVioCustomTipsDialog dialog =
                            new SoldaVioCustomTipsDialog(activity);
                    dialog.setSureButtonImageName("joy_btn_update_selector").setMessage(message).show();
                    dialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                        @Override
                        public void onSureButtonClick(View v) {
                            // The url is read when the button is pressed, so each press opens the
                            // chooser again.
                            String url = soldaVioGameUpdateResponseModel.getData().getUrl();
                            openBrowserAndDownload(activity, url);
                        }

                        @Override
                        public void onCancelButtonClick(View v) {

                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onContinue();
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.e(String.format("获取更新信息失败：code = %s message = %s",
                        code, message));
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
    }

    private static void openBrowserAndDownload(Activity activity, String url) {
        Intent action = new Intent();
        action.setAction(Intent.ACTION_VIEW);
        if (!url.startsWith("http://") &&
                !url.startsWith("https://")) {
            url = "http://" + url;
        }
        action.setData(Uri.parse(url));

        // resolveActivity is checked first because startActivity with no matching app throws
        // ActivityNotFoundException; the chooser lets the user pick which browser downloads the
        // package.
        if (action.resolveActivity(activity.getPackageManager()) != null) {
            ComponentName cn = action.resolveActivity(activity.getPackageManager());
            SoldaVioLogUtil.d("componentName = " + cn.getClassName());
            activity.startActivity(Intent.createChooser(action, "请选择下载包的浏览器"));
        } else {
            Toast.makeText(activity, "请下载浏览器后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback for the non-forced outcome, called both when no forced update is required and when
     * the check fails.
     */
    public interface SoldaVioGameUpdateListener {
        /**
         * 检测更新完毕
         */
        void onContinue();
    }
}
