/*
 * The first init runs with the gameId entry removed and must stop with a toast before any request.
 * The second runs against a closed server, gets the retry dialog, and succeeds on retry once a new
 * server is set as host.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;

/** Init fails without the game id, and offers a retry when the request fails; the retry succeeds once the server is back. */
@RunWith(RobolectricTestRunner.class)
public class InitFailureTest extends SdkTestSupport {
    @Test
    public void missingGameIdThenRetryAfterRefusedRequest() {
        startMain();
        setMeta("SOLDAVIO_GAMEID", null);
        tap(R.id.initButton);
        assertEquals("初始化参数 gameId 未配置", toast());
        assertTrue(server.requests().isEmpty());

        setMeta("SOLDAVIO_GAMEID", "_1");
        server.close();
        tap(R.id.initButton);
        tapInDialog("同意");
        // The consent dialog must be gone, so the 确定 found belongs to the retry dialog.
        waitFor("retry dialog", () -> dialogShows("确定") && !dialogShows("同意"));

        server = new SdkServer();
        System.setProperty("soldavio.host", server.url());
        tapInDialog("确定");
        waitFor("init success", () -> "SDK 初始化成功".equals(toast()));
    }
}
