/*
 * Shows the login-success banner with the user's name and a new-user flag, then returns control
 * through onContinue once the banner goes away, whether the user cancels it or it closes on its
 * own after two seconds.
 */
package com.soldavio.okjoysdk.function.loginBanner;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.view.dialog.SoldaVioLoginSuccessBannerDialog;

public class SoldaVioLoginBannerManager {

    public static void showLoginBanner(Activity activity, SoldaVioUserModel model, final SoldaVioLoginBannerOnListener listener) {
        final SoldaVioLoginSuccessBannerDialog dialog = new SoldaVioLoginSuccessBannerDialog(activity);
        // isNew is true only for "1" in any letter case; any other value shows the returning-user
        // form.
        boolean isNew = model.getIsNew().equalsIgnoreCase("1");
        dialog.setText(model.getUserName())
            .setIsNew(isNew)
            .show();
        // The timed cancel() below and a user cancel both reach this listener, so onContinue fires
        // for whichever comes first.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
        // Posted to the main looper so the dialog is touched on the UI thread; the isShowing check
        // skips the cancel if the user already closed the banner.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }, 2000);
    }

    public interface SoldaVioLoginBannerOnListener {
        void onContinue();
    }

}
