/*
 * Turns anti-addiction on with a one-minute allowance, logs in by phone code, verifies a minor on
 * the real-name screen, and accepts the time-left prompt. After a minute the heartbeat reports the
 * time used up. Accepting that prompt logs the user out, and the demo's new login then shows the
 * age prompt.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldavio.okjoysdk.view.activity.SoldaVioLoginActivity;
import com.soldavio.okjoysdk.view.activity.SoldaVioRealNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4, anti-addiction on: a minor verifies, is told the time left, plays until the heartbeat
 * reports the day's time used up, and is logged out (logout listener; the demo logs in again).
 */
@RunWith(RobolectricTestRunner.class)
public class MinorKickOutTest extends SdkTestSupport {
    @Test
    public void minorIsKickedOutWhenTimeIsUp() {
        server.settings.put("isantiaddiction", "1");
        // One minute, so the 60000 ms passed below uses up the whole day's time.
        server.settings.put("minorMinutes", "1");
        startMain();
        init();
        Activity login = openLogin();
        type(login, "phoneEditText", "13800000003");
        tapView(login, "codeButton");
        waitFor("code screen", () -> view(login, "codeEditText") != null);
        type(login, "codeEditText", server.smsCode("13800000003", "free"));
        tapView(login, "nextButton");
        // The real-name prompt comes together with a /time.php request.
        waitFor("real-name required", () -> dialogShows("提示") && server.requests().contains("/time.php"));
        tapInDialog("确定");
        Activity realName = started(SoldaVioRealNameActivity.class);
        type(realName, "nameEditText", "李四");
        type(realName, "idCardEditText", "110105201501011239");
        tapView(realName, "sureButton");
        waitFor("verified", () -> dialogShows("提示") && server.requests().contains("user/realName"));
        tapInDialog("确定");
        waitFor("time left", () -> dialogShows("提示") && "1".equals(server.field("/time.php", "real")));
        tapInDialog("确定");
        waitFor("login success", () -> logged("MainActivity", "用户未成年"));
        pass(60000);
        // The time-up prompt comes together with a request to /index.php.
        waitFor("time used up", () -> dialogShows("提示") && server.requests().contains("/index.php"));
        tapInDialog("确定");
        // The logout reaches the game's logout listener.
        waitFor("kicked out", () -> logged("MainActivity", "SDK注销登录成功"));
        waitFor("login again", () -> dialogShows("适龄提示"));
    }
}
