/*
 * Sets the server to require an activation code, taps login before init, and checks that nothing
 * is shown or sent. After init the age prompt opens the login screen. A phone code login then
 * meets the activation-code dialog, which stays open on a wrong code and lets the login finish on
 * the code added to the server, ending with the login activation report.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.activity.SoldaVioLoginActivity;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: a login asked for before init is replayed once init succeeds, with its login activation
 * report; the activation-code gate refuses a wrong code and lets the right one through.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBeforeInitTest extends SdkTestSupport {
    @Test
    public void loginBeforeInitIsReplayed() {
        server.settings.put("needActivationCode", "1");
        server.activationCodes().add("CODE-1");
        startMain();
        tap(R.id.loginButton);
        // 600 ms pass so that a login shown too early would appear before the checks.
        pass(600);
        assertFalse(dialogShows("适龄提示"));
        assertTrue(server.requests().isEmpty());
        init();
        waitFor("age-rating prompt", () -> dialogShows("适龄提示"));
        tapInDialog("确定");
        Activity login = started(SoldaVioLoginActivity.class);
        type(login, "phoneEditText", "13800000004");
        tapView(login, "codeButton");
        waitFor("code screen", () -> view(login, "codeEditText") != null);
        // smsCode reads the code the server issued for this phone.
        type(login, "codeEditText", server.smsCode("13800000004", "free"));
        tapView(login, "nextButton");
        waitFor("activation code asked", () -> dialogShows("激活码"));
        Dialog gate = dialog();
        code(gate, "WRONG");
        waitFor("wrong code refused", () -> "激活码无效或已被使用".equals(toast()));
        assertTrue(gate.isShowing());
        code(gate, "CODE-1");
        waitFor("login success", () -> logged("MainActivity", "userId = "));
        assertEquals("10001", lastUserId());
        assertTrue(server.requests().contains("system/activateLogin"));
    }

    /**
     * Sets the code field inside the dialog and clicks the button found by its 确定 text.
     */
    private static void code(Dialog gate, String code) {
        ((SoldaVioCustomEditText) gate.findViewById(SoldaVioResourcesUtil.getId(gate.getContext(), "codeEditText"))).setText(code);
        find(gate.getWindow().getDecorView(), "确定").performClick();
    }
}
