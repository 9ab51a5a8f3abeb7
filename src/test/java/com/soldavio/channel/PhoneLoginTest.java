/*
 * Runs the phone login end to end: the notice and age prompts, a refused wrong SMS code, then the
 * right code. After that it checks the welcome banner and the online report. It then resets the
 * SDK's static flags to stand for a new launch and checks that the saved token logs in without a
 * login screen. Logout then refuses pay, and the demo's logout listener starts a fresh login whose
 * screen is recreated to check its fragment count.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.view.activity.SoldaVioLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 4/5: notice, age-rating prompt, phone + SMS code login (a wrong code first), welcome banner
 * and online socket; the next launch logs in with the saved token and no login screen; logout
 * resets the session, the logout listener hears it and the demo logs in again (login screen, the
 * saved token being gone), and a recreated login screen holds one login fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends SdkTestSupport {
    @Test
    public void phoneLoginTokenLoginLogout() {
        // With hasnotice set, the server's settings make the login path show this notice before
        // the age prompt.
        server.settings.put("hasnotice", "1");
        server.settings.put("noticecontent", "停服公告");
        startMain();
        init();
        tap(R.id.loginButton);
        waitFor("notice", () -> dialogShows("提示"));
        tapInDialog("确定");
        waitFor("age-rating prompt", () -> dialogShows("适龄提示"));
        tapInDialog("确定");
        Activity login = started(SoldaVioLoginActivity.class);
        type(login, "phoneEditText", "13800000001");
        tapView(login, "codeButton");
        waitFor("code screen", () -> view(login, "codeEditText") != null);
        // Picks a code sure to differ from the issued one: "111111" when the issued code is
        // "000000", else "000000".
        type(login, "codeEditText", "000000".equals(server.smsCode("13800000001", "free")) ? "111111" : "000000");
        tapView(login, "nextButton");
        waitFor("wrong code refused", () -> "手机验证码登录失败：验证码错误".equals(toast()));
        // No userId line means the wrong code stopped the login before the game heard of it.
        assertFalse(logged("MainActivity", "userId = "));
        type(login, "codeEditText", server.smsCode("13800000001", "free"));
        tapView(login, "nextButton");
        waitFor("login success", () -> logged("MainActivity", "用户未实名"));
        assertEquals("10001", lastUserId());
        assertTrue(login.isFinishing());
        // The banner greets the phone number that just logged in.
        assertTrue(dialogShows("13800000001，欢迎回来！"));
        // The online socket report must carry the same user id the game received.
        waitFor("online socket report", () -> "10001".equals(server.field("socket/report", "userid")));

        // 下次启动：进程内状态归零，本地缓存的用户仍在
        SoldaVioSdkConfig.JOY_DEF_HAS_INIT = SoldaVioSdkConfig.JOY_DEF_HAS_CALL_INIT = false;
        // These flags are static and live on across activities in the same JVM, so without
        // clearing them a new MainActivity would meet an SDK that counts as initialised and logged
        // in.
        SoldaVioSdkConfig.JOY_DEF_HAS_CALL_Login = SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN = false;
        SoldaVioSdkConfig.JOY_DEF_HAS_SHOW_NOTICE = false;
        // Clearing the log lets the next userId check prove a new login rather than the first one.
        ShadowLog.clear();
        startMain();
        init();
        tap(R.id.loginButton);
        waitFor("notice", () -> dialogShows("提示"));
        tapInDialog("确定");
        waitFor("age-rating prompt", () -> dialogShows("适龄提示"));
        tapInDialog("确定");
        waitFor("token login", () -> logged("MainActivity", "userId = 10001"));
        // The login went through the token endpoint, so the locally saved user was used.
        assertTrue(server.requests().contains("user/tokenLogin"));
        // No started activity means the login screen was skipped entirely.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tap(R.id.logoutButton);
        assertTrue(logged("MainActivity", "SDK注销登录成功"));
        tap(R.id.payButton);
        // After logout the session is gone, so pay is refused again.
        assertTrue(logged("MainActivity", "支付失败：支付失败：SDK未登录"));
        // The age prompt appears without a tap because the demo's logout listener starts a new
        // login itself.
        waitFor("login again", () -> dialogShows("适龄提示"));
        tapInDialog("确定");
        // The login screen's intent, which the recreated activity below is built from.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // recreated (a restored process), the login screen still holds one login fragment
        SoldaVioLoginActivity again = Robolectric.buildActivity(SoldaVioLoginActivity.class, intent).setup().recreate().get();
        // Exactly one fragment tagged kLoginWayFragment must exist after the activity is recreated
        // from its saved state.
        assertEquals(1, again.getFragmentManager().getFragments().stream().filter(f -> "kLoginWayFragment".equals(f.getTag())).count());
    }
}
