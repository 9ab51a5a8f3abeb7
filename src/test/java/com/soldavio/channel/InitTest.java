/*
 * Refuses consent once, then agrees, and checks the exact request order of a first init. It then
 * checks that a second init asks for no consent and sends no activation.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: init asks for privacy consent, then runs the update check, the init request and the device activation. */
@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkTestSupport {
    @Test
    public void consentThenInitSucceeds() {
        startMain();
        tap(R.id.initButton);
        assertTrue(dialogShows("同意"));
        // a first refusal only warns
        tapInDialog("不同意");
        // The warning is a toast, and the consent dialog stays open for the second answer.
        assertEquals("再次确认退出游戏", toast());
        tapInDialog("同意");
        waitFor("init success", () -> "SDK 初始化成功".equals(toast()));
        waitFor("device activation", () -> server.requests().contains("system/activate"));
        // Exact order: update check, content, init, then activation.
        assertEquals("[info/forceUpdate, info/sdkContent, system/init, system/activate]", server.requests().toString());
        // a device with no identifier sends none
        assertEquals("", server.field("system/init", "oaid"));

        // consent is kept: a second init asks no more and activates the device only once
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        tap(R.id.initButton);
        // The first init's 4 requests plus the second's 3 make 7.
        waitFor("second init", () -> server.requests().size() == 7);
        assertFalse(dialogShows("同意"));
        // Indexes 4 to 6 hold the second init's requests.
        assertFalse(server.requests().subList(4, 7).contains("system/activate"));
        // the device identifier is sent with the requests
        assertFalse(server.field("system/init", "oaid").isEmpty());
    }
}
