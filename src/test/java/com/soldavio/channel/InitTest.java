package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: init asks for privacy consent, then runs the update check, the init request and the device activation. */
@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkTestSupport {
    @Test
    public void consentThenInitSucceeds() {
        startMain();
        tap(R.id.homeAsUp);
        assertTrue(dialogShows("同意"));
        // a first refusal only warns
        tapInDialog("不同意");
        assertEquals("再次确认退出游戏", toast());
        tapInDialog("同意");
        waitFor("init success", () -> "SDK 初始化成功".equals(toast()));
        waitFor("device activation", () -> server.requests().contains("system/activate"));
        assertEquals("[info/forceUpdate, info/sdkContent, system/init, system/activate]", server.requests().toString());
        // the device identifier is sent with the requests
        assertFalse(server.field("system/init", "oaid").isEmpty());

        // consent is kept: a second init asks no more and activates the device only once
        tap(R.id.homeAsUp);
        waitFor("second init", () -> server.requests().size() == 7);
        assertFalse(dialogShows("同意"));
        assertFalse(server.requests().subList(4, 7).contains("system/activate"));
    }
}
