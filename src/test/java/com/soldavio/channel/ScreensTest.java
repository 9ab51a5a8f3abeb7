/*
 * Walks every SDK screen and dialog in the order a real first login meets them: privacy,
 * right-age, the send progress, activation code, anti-addiction tip, real-name, the banner, then
 * the user centre. At each stop, shows asserts the latest dialog's type and visible text and saves
 * a screenshot named after the dialog's class. has asserts that an activity's key views exist and
 * are shown. Native graphics mode lets shot draw real pixels.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.activity.SoldaVioLoginActivity;
import com.soldavio.okjoysdk.view.activity.SoldaVioRealNameActivity;
import com.soldavio.okjoysdk.view.activity.SoldaVioUserCenterActivity;
import com.soldavio.okjoysdk.view.dialog.SoldaVioActivationCodeDialog;
import com.soldavio.okjoysdk.view.dialog.SoldaVioCustomTipsDialog;
import com.soldavio.okjoysdk.view.dialog.SoldaVioLoginSuccessBannerDialog;
import com.soldavio.okjoysdk.view.dialog.SoldaVioPrivacyPolicyDialog;
import com.soldavio.okjoysdk.view.dialog.SoldaVioRightAgeTipsDialog;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

/**
 * Screens: the login, real-name and user-centre activities open with their root fragment's views;
 * every SDK dialog shows on its way (privacy, right-age, progress, activation code, custom tips,
 * login banner); MainActivity, the login screen and each dialog are drawn to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends SdkTestSupport {
    /**
     * The same number is typed in, used to fetch the SMS code and expected in the banner text.
     */
    private static final String PHONE = "13800000002";

    @Test
    public void screensAndDialogsShow() throws IOException {
        // Anti-addiction and the activation-code step are turned on, and one valid code is
        // registered, so the login passes through both extra dialogs.
        server.settings.put("isantiaddiction", "1");
        server.settings.put("needActivationCode", "1");
        server.activationCodes().add("CDKEY001");
        startMain();
        // Captured before init, so the picture is the demo screen on its own.
        shot(main.getWindow().getDecorView(), "main");

        tap(R.id.initButton);
        shows(SoldaVioPrivacyPolicyDialog.class, "同意");
        tapInDialog("同意");
        waitFor("init success", () -> "SDK 初始化成功".equals(toast()));

        tap(R.id.loginButton);
        waitFor("right-age", () -> dialog() instanceof SoldaVioRightAgeTipsDialog);
        shows(SoldaVioRightAgeTipsDialog.class, "不再显示");
        tapInDialog("确定");
        Activity login = started(SoldaVioLoginActivity.class);
        has(login, "phoneEditText", "codeButton", "accountButton", "tipsView");
        shot(login.getWindow().getDecorView(), "login");

        type(login, "phoneEditText", PHONE);
        tapView(login, "codeButton");
        // Checked right after the tap and before any idling, while the code request is still in
        // flight.
        shows(SoldaVioCustomProgressDialog.class, "发送中...");
        waitFor("code screen", () -> view(login, "codeEditText") != null);
        type(login, "codeEditText", server.smsCode(PHONE, "free"));
        tapView(login, "nextButton");

        waitFor("activation code", () -> dialog() instanceof SoldaVioActivationCodeDialog);
        shows(SoldaVioActivationCodeDialog.class, "激活码");
        // The activation field is a compound view, and its inner EditText, with the id editText,
        // holds the text.
        EditText code = dialog().findViewById(SoldaVioResourcesUtil.getId(login, "codeEditText"))
                .findViewById(SoldaVioResourcesUtil.getId(login, "editText"));
        code.setText("CDKEY001");
        tapInDialog("确定");

        waitFor("anti-addiction tips", () -> dialog() instanceof SoldaVioCustomTipsDialog);
        shows(SoldaVioCustomTipsDialog.class, "根据国家规定，游戏用户需完成实名认证后才能进入游戏");
        tapInDialog("确定");
        Activity realName = started(SoldaVioRealNameActivity.class);
        has(realName, "nameEditText", "idCardEditText", "sureButton", "backButton");
        type(realName, "nameEditText", "李四");
        type(realName, "idCardEditText", "440304198511124567");
        tapView(realName, "sureButton");
        // The test waits on the result text because the dialog class here is the same one that was
        // just dismissed.
        waitFor("real-name result", () -> dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains("实名认证成功"));
        tapInDialog("确定");

        waitFor("login success", () -> logged("MainActivity", "userId = "));
        shows(SoldaVioLoginSuccessBannerDialog.class, PHONE + "，欢迎回来！");

        tap(R.id.userCenterButton);
        Activity uc = started(SoldaVioUserCenterActivity.class);
        has(uc, "accountTextView", "modifyPwdButton", "bindingPhoneButton", "realNameButton", "logoutButton");
    }

    /**
     * The dialog must be of the given type, showing, and have the text among its visible texts;
     * only then is it drawn to a PNG named after its class.
     */
    private static void shows(Class<? extends Dialog> type, String text) throws IOException {
        Dialog d = dialog();
        assertTrue(type.getSimpleName() + " showing " + text, type.isInstance(d) && d.isShowing()
                && texts(d.getWindow().getDecorView()).contains(text));
        shot(d.getWindow().getDecorView(), type.getSimpleName());
    }

    /** The texts the view shows, one per line. */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return v.isShown() ? ((TextView) v).getText() + "\n" : "";
        }
        StringBuilder b = new StringBuilder();
        // The instanceof check in the condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /**
     * Each id must resolve to a view that is shown, and the id names the failing assertion.
     */
    private static void has(Activity a, String... ids) {
        for (String id : ids) {
            assertNotNull(id, view(a, id));
            assertTrue(id, view(a, id).isShown());
        }
    }
}
