/*
 * Registers an account straight through the network request, then drives the login screen's
 * account tab. A five-character password is refused before any request, a wrong one with the
 * server's message, and the right one logs in. After logout the account is the only saved account,
 * and picking it from the drop-down fills the screen so that a bare login tap succeeds.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.soldavio.okjoysdk.entity.response.SoldaVioLoginResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 4: an account registered through the code's own register request logs in with its password
 * (a password under 6 characters is refused on the screen, a wrong one with the server's message); after logout the demo logs in
 * again and the account is offered in the saved-accounts drop-down, whose entry logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends SdkTestSupport {
    /**
     * Set from the register callback; a failed register leaves it false, so the wait for it does
     * not pass.
     */
    private boolean registered;

    @Test
    public void accountLoginAndSavedAccounts() {
        startMain();
        init();
        SoldaVioInterfaceUtil.accountRegisterInterfaceRequest(main, "player01", "secret12", new SoldaVioInterfaceListener<SoldaVioLoginResponseModel>() {
            @Override
            public void onSuccess(SoldaVioLoginResponseModel model) {
                registered = true;
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        waitFor("register", () -> registered);

        Activity login = openLogin();
        tapView(login, "accountButton");
        waitFor("account screen", () -> view(login, "accountEditText") != null);
        // Before any login on this screen the drop-down arrow is hidden.
        assertFalse(arrow(login).isShown());
        type(login, "accountEditText", "player01");
        type(login, "passwordEditText", "abc12");
        tapView(login, "loginButton");
        // Checked without waiting, so the length rule is applied on the screen itself: abc12 has 5
        // characters.
        assertEquals("密码长度不能小于6位", toast());
        type(login, "passwordEditText", "wrong123");
        tapView(login, "loginButton");
        waitFor("wrong password refused", () -> "账号密码登录失败：账号或密码错误".equals(toast()));
        // A refused login must not reach the game's login callback, which logs the user id.
        assertFalse(logged("MainActivity", "userId = "));
        type(login, "passwordEditText", "secret12");
        tapView(login, "loginButton");
        waitFor("login success", () -> logged("MainActivity", "用户未实名"));
        assertEquals("10001", lastUserId());

        tap(R.id.logoutButton);
        Activity again = openLogin();
        tapView(again, "accountButton");
        waitFor("account screen", () -> view(again, "accountEditText") != null);
        pass(600);
        arrow(again).performClick();
        ListView list = (ListView) view(again, "accountListView");
        assertTrue(list.isShown());
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the adapter's view for position 0 chooses the saved account and must close the
        // list.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(list.isShown());
        tapView(again, "loginButton");
        // The first login already logged this line once, so a count of 2 means the saved account
        // logged in again as the same user.
        waitFor("saved account login", () -> ShadowLog.getLogsForTag("MainActivity").stream()
                .filter(l -> l.msg.equals("userId = 10001")).count() == 2);
        assertTrue(again.isFinishing());
    }

    /**
     * The arrow is the rightButton child inside the account field, found by the name of its
     * resource id.
     */
    private static View arrow(Activity activity) {
        return view(activity, "accountEditText").findViewById(SoldaVioResourcesUtil.getId(activity, "rightButton"));
    }
}
