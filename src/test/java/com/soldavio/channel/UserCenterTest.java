/*
 * Uses the user centre as a new user would, with an account that starts with no phone. The account
 * is registered directly through SoldaVioInterfaceUtil, then logged in through the login screen.
 * The test then binds a phone and changes the password with SMS codes from the server. It then
 * verifies the real name, with one refused ID first, and visits the help centre pages. It logs out
 * and back in with the new password, and finally turns account switching off and closes the
 * centre. Every step waits for the centre's main page, seen through its logout button, before the
 * next one starts.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldavio.okjoysdk.entity.response.SoldaVioLoginResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.activity.SoldaVioLoginActivity;
import com.soldavio.okjoysdk.view.activity.SoldaVioUserCenterActivity;
import com.soldavio.okjoysdk.view.dialog.SoldaVioCustomTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 9: the user centre, tried as a new user would with an account that has no phone yet:
 * refused before login, then account, bind phone, modify password, real-name, help centre,
 * logout (and login again with the new password), then closed account switching and back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends SdkTestSupport {
    /**
     * The number bound to the account; the codes are fetched from the server for it with type
     * "bind" or "find".
     */
    private static final String PHONE = "13800000001";

    @Test
    public void userCentreServesALoggedInAccount() {
        // 客服信息中的数字值按原文显示
        server.settings.put("customerservice", "{\"QQ\":10000,\"电话\":\"400-000-0000\"}");
        startMain();
        init();
        tap(R.id.userCenterButton);
        // Opening the centre before login is refused and logged, not shown.
        assertTrue(logged("MainActivity", "个人中心打开失败：SDK未登录"));

        AtomicBoolean registered = new AtomicBoolean();
        // Registration goes straight through SoldaVioInterfaceUtil; onFail is empty, so a failed
        // registration surfaces as the waitFor timeout below.
        SoldaVioInterfaceUtil.accountRegisterInterfaceRequest(main, "tester01", "old123", new SoldaVioInterfaceListener<SoldaVioLoginResponseModel>() {
            public void onSuccess(SoldaVioLoginResponseModel m) {
                registered.set(true);
            }

            public void onFail(int code, String message) {
            }
        });
        waitFor("register", registered::get);
        // The account was created moments ago, so this is its first login.
        accountLogin(openLogin(), "old123");
        waitFor("account login", () -> logged("MainActivity", "userId = "));

        Activity uc = openCentre();
        waitFor("account shown", () -> "当前账号：tester01".equals(text(uc, "accountTextView")));
        tapView(uc, "modifyPwdButton");
        // The account has no phone yet, so the password change is refused before any page opens.
        assertEquals("此账号未绑定手机号码，无法修改密码", toast());

        // 绑定手机：验证码来自服务端替身
        tapView(uc, "bindingPhoneButton");
        waitFor("binding page", () -> view(uc, "nextButton") != null);
        type(uc, "phoneEditText", PHONE);
        getCode(uc, "bind");
        // "0" stands for any wrong code.
        type(uc, "codeEditText", "0");
        tapView(uc, "nextButton");
        waitFor("wrong code refused", () -> "绑定手机失败：验证码错误".equals(toast()));
        type(uc, "codeEditText", server.smsCode(PHONE, "bind"));
        tapView(uc, "nextButton");
        // Both the toast and the reappearing logout button are required, so the centre's main page
        // is back before the next tap.
        waitFor("bound", () -> "绑定手机成功".equals(toast()) && view(uc, "logoutButton") != null);
        tapView(uc, "bindingPhoneButton");
        // A second bind attempt now reports the bound number instead of opening the page.
        assertEquals("您已绑定手机号码：" + PHONE, toast());

        // 修改密码：手机号已填好，验证码来自服务端替身
        pass(61000);
        tapView(uc, "modifyPwdButton");
        waitFor("password page", () -> view(uc, "pwdEditText") != null);
        // The phone field is already filled with the bound number.
        assertEquals(PHONE, field(uc, "phoneEditText"));
        getCode(uc, "find");
        type(uc, "pwdEditText", "new456");
        type(uc, "repwdEditText", "new456");
        tapView(uc, "sureButton");
        waitFor("password changed", () -> "密码修改成功".equals(toast()) && view(uc, "logoutButton") != null);

        // 实名认证：提交后只读显示，实名回调收到结果
        tapView(uc, "realNameButton");
        waitFor("real-name page", () -> view(uc, "idCardEditText") != null);
        type(uc, "nameEditText", "张三");
        // This number is refused as incorrect; the one typed below differs only in its last digit
        // and is accepted.
        type(uc, "idCardEditText", "110105199003071238");
        tapView(uc, "sureButton");
        waitFor("bad ID refused", () -> dialog() instanceof SoldaVioCustomTipsDialog && dialog().isShowing());
        // The tip dialog's text is found by id rather than through find, because only part of the
        // message is checked.
        assertTrue(((TextView) dialog().findViewById(id(uc, "contentTextView"))).getText().toString().contains("身份证号码不正确"));
        tapInDialog("确定");
        type(uc, "idCardEditText", "110105199003071239");
        tapView(uc, "sureButton");
        waitFor("real-name listener", () -> logged("MainActivity", "用户已成年"));
        // Both the adult and the verified results reach the demo's real-name listener.
        assertTrue(logged("MainActivity", "用户已实名"));
        waitFor("centre again", () -> view(uc, "logoutButton") != null);
        tapView(uc, "realNameButton");
        waitFor("real-name shown", () -> view(uc, "idCardEditText") != null);
        assertEquals("张三", field(uc, "nameEditText"));
        assertEquals("110105199003071239", field(uc, "idCardEditText"));
        // Once verification is done the page is read-only: no submit button, and the fields cannot
        // take focus.
        assertFalse(view(uc, "sureButton").isShown());
        assertFalse(inner(uc, "nameEditText").isFocusableInTouchMode());
        tapView(uc, "backButton");

        // 帮助中心：客服信息列表、用户协议、隐私政策
        waitFor("centre", () -> view(uc, "helpButton") != null && view(uc, "customServiceButton") == null);
        tapView(uc, "helpButton");
        waitFor("help centre", () -> view(uc, "customServiceButton") != null);
        tapView(uc, "customServiceButton");
        waitFor("service list", () -> view(uc, "listView") != null);
        ListView list = (ListView) view(uc, "listView");
        // Two rows, one for each key in the configured JSON.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(listShows(list, "QQ", "10000") && listShows(list, "电话", "400-000-0000"));
        tapView(uc, "backButton");
        // page returns the loaded path without the server's base URL.
        assertEquals("/page/protocol", page(uc, "userAgreementButton"));
        assertEquals("/page/policy", page(uc, "privacyAgreementButton"));
        tapView(uc, "backButton");

        // 退出登录：注销回调后示例游戏重新登录；旧密码失败，新密码成功
        waitFor("centre", () -> view(uc, "logoutButton") != null);
        tapView(uc, "logoutButton");
        // Confirms the logout dialog.
        tapInDialog("确定");
        waitFor("logout listener", () -> logged("MainActivity", "SDK注销登录成功"));
        // The user centre closes once the logout is done.
        assertTrue(uc.isFinishing());
        // The demo's logout listener starts a new login, so the age prompt appears without any
        // tap.
        waitFor("age-rating prompt", () -> dialogShows("确定"));
        tapInDialog("确定");
        Activity login = started(SoldaVioLoginActivity.class);
        accountLogin(login, "old123");
        // The password changed above, so the old one no longer works.
        waitFor("old password refused", () -> "账号密码登录失败：账号或密码错误".equals(toast()));
        // Clearing the log makes the next userId check prove this login, not the earlier one.
        ShadowLog.clear();
        type(login, "passwordEditText", "new456");
        tapView(login, "loginButton");
        waitFor("new password accepted", () -> logged("MainActivity", "userId = "));

        // 关闭账号切换后没有退出登录按钮；返回关闭个人中心并回调 onClosed
        tap(R.id.closeAccountChangeButton);
        Activity closed = openCentre();
        // With account switching off, the centre hides its logout button.
        assertEquals(View.GONE, view(closed, "logoutButton").getVisibility());
        tapView(closed, "backButton");
        assertTrue(closed.isFinishing());
        // Closing with back reports onClosed to the demo.
        assertTrue(logged("MainActivity", "个人中心已关闭"));
    }

    /**
     * The open must be logged as a success before the centre's intent is read; started then
     * consumes that intent.
     */
    private Activity openCentre() {
        tap(R.id.userCenterButton);
        assertTrue(logged("MainActivity", "个人中心打开成功"));
        return started(SoldaVioUserCenterActivity.class);
    }

    /**
     * Switches to the account page, then waits until its login button exists before typing into
     * it.
     */
    private void accountLogin(Activity login, String password) {
        tapView(login, "accountButton");
        waitFor("account page", () -> view(login, "loginButton") != null);
        type(login, "accountEditText", "tester01");
        type(login, "passwordEditText", password);
        tapView(login, "loginButton");
    }

    /** Taps the code button once it is enabled, then types the code the server issued. */
    private void getCode(Activity a, String type) {
        // The code button sits inside the compound codeEditText view, under the id rightButton.
        View button = view(a, "codeEditText").findViewById(id(a, "rightButton"));
        // A disabled button means the countdown from an earlier request is still running.
        assertTrue(button.isEnabled());
        pass(600);
        button.performClick();
        waitFor("code sent", () -> "验证码已发送到手机".equals(toast()));
        // type picks which issued code is read: "bind" for binding, "find" for the password
        // change.
        type(a, "codeEditText", server.smsCode(PHONE, type));
    }

    /** Opens an agreement from the help centre; returns the path its page loaded, then closes it. */
    private String page(Activity a, String button) {
        tapView(a, button);
        waitFor("agreement page", () -> view(a, "webView") != null);
        // The last URL the WebView loaded, which is read before the page closes.
        String url = shadowOf((WebView) view(a, "webView")).getLastLoadedUrl();
        tapView(a, "closeButton");
        waitFor("help centre", () -> view(a, "customServiceButton") != null);
        // Strips the server's base URL, so that base plus "/page/policy" becomes "/page/policy".
        return url.substring(server.url().length());
    }

    private static boolean listShows(ListView list, String title, String content) {
        // Checks only the rows that are laid out as children; with two entries both are on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, title) != null && find(row, content) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves an id by name through SoldaVioResourcesUtil, as view does.
     */
    private static int id(Activity a, String name) {
        return SoldaVioResourcesUtil.getId(a, name);
    }

    /**
     * Returns the inner EditText of one of the SDK's compound fields.
     */
    private static EditText inner(Activity a, String id) {
        return view(a, id).findViewById(id(a, "editText"));
    }

    private static String field(Activity a, String id) {
        return inner(a, id).getText().toString();
    }

    private static String text(Activity a, String id) {
        View v = view(a, id);
        // Returns null when the view is not on the current page.
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
