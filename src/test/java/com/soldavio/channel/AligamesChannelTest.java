/*
 * Runs the game through the channel start screen with the aligames platform. It then walks init,
 * fusion login, the role report, the ad input check, logout followed by the demo's automatic new
 * login, and exit.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 15, 16: with the platform flag set to aligames, the channel start screen opens the game,
 * and init, login (fusion login), role report, logout, the ads' input check and exit reach the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AligamesChannelTest extends SdkTestSupport {

    @Test
    public void channelJobsReachTheGame() {
        main = startChannel();
        init();

        tap(R.id.loginButton);
        waitFor("login", () -> logged("MainActivity", "userId = "));
        assertEquals("noUid", server.field("user/fusionLogin", "uid"));

        tap(R.id.roleInfoButton);
        waitFor("role report", () -> logged("MainActivity", "角色信息提交成功"));
        // The role report sends the logged-in user's id as rid and must not log a report error.
        assertEquals(lastUserId(), server.field("role/login", "rid"));
        assertFalse(logged("soldavio_sdk_log", "角色信息上报异常"));

        tap(R.id.interstitialAdButton);
        // Checked at once: the empty placement is refused on the device.
        assertEquals("播放插屏广告 placementID 不能为空", toast());

        tap(R.id.logoutButton);
        // Two fusion login requests mean that the demo's login after logout reached the server.
        waitFor("logout, then the demo logs in again", () -> logged("MainActivity", "SDK注销登录成功")
                && server.requests().stream().filter("user/fusionLogin"::equals).count() == 2);

        trapExit();
        tap(R.id.exitGameButton);
        waitFor("exit", () -> logged("MainActivity", "退出游戏"));
        assertTrue(exitAsked && main.isFinishing());
    }
}
