/*
 * The server settings turn init off with a message. After consent the SDK shows that message in a
 * dialog whose 确定 asks for exit, and init never reports success.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A server that switches init off ("initstatus" 0) gets a blocking dialog whose button ends the game. */
@RunWith(RobolectricTestRunner.class)
public class InitClosedTest extends SdkTestSupport {
    @Test
    public void closedInitBlocksTheGame() {
        trapExit();
        server.settings.put("initstatus", "0");
        server.settings.put("initstatusmsg", "游戏维护中");
        startMain();
        tap(R.id.initButton);
        // Consent comes first; the init request that returns the closed status follows it.
        tapInDialog("同意");
        waitFor("blocking dialog", () -> dialogShows("游戏维护中"));
        tapInDialog("确定");
        assertTrue(exitAsked);
        assertFalse(logged("MainActivity", "init success"));
    }
}
