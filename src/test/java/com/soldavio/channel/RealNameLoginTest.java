/*
 * With anti-addiction on, a phone login by an unverified user stops at a tip dialog and the
 * real-name screen. An adult ID then completes the login. The game must hear nothing before
 * verification and an adult result after it.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldavio.okjoysdk.view.activity.SoldaVioRealNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4, anti-addiction on: an unverified user is told to verify, gets the real-name screen, and an
 * adult ID number finishes the login; the real-name listener hears an adult.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameLoginTest extends SdkTestSupport {
    @Test
    public void unverifiedUserVerifiesAndLogsIn() {
        // This server setting turns anti-addiction on, which makes verification a condition of
        // login.
        server.settings.put("isantiaddiction", "1");
        startMain();
        init();
        Activity login = openLogin();
        type(login, "phoneEditText", "13800000002");
        tapView(login, "codeButton");
        waitFor("code screen", () -> view(login, "codeEditText") != null);
        type(login, "codeEditText", server.smsCode("13800000002", "free"));
        tapView(login, "nextButton");
        // The test waits for both the tip dialog and the /time.php request so that the SDK's check
        // has really run.
        waitFor("real-name required", () -> dialogShows("提示") && server.requests().contains("/time.php"));
        tapInDialog("确定");
        Activity realName = started(SoldaVioRealNameActivity.class);
        // The game has not yet been told of a login while verification is pending.
        assertFalse(logged("MainActivity", "userId = "));
        type(realName, "nameEditText", "张三");
        // The birth date inside this number is in 1980, so its holder is an adult.
        type(realName, "idCardEditText", "110105198001011238");
        tapView(realName, "sureButton");
        waitFor("verified", () -> dialogShows("提示") && server.requests().contains("user/realName"));
        tapInDialog("确定");
        waitFor("login success", () -> logged("MainActivity", "用户已成年"));
        assertEquals("10001", lastUserId());
        // The real-name screen closes itself once the login completes.
        assertTrue(realName.isFinishing());
    }
}
