/*
 * First shows the SDK log line for the account switch call. It then sets the manifest state, asks
 * for logs on, and checks that the same call logs nothing.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soldavio.okjoysdk.api.api.OKJOYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 2: the game switches the SDK's log on; the manifest's SOLDAVIO_STATE "release" overrides it. */
@RunWith(RobolectricTestRunner.class)
public class LogSwitchTest extends SdkTestSupport {
    @Test
    public void stateOverridesTheGame() {
        startMain();
        tap(R.id.closeAccountChangeButton);
        assertTrue(logged("soldavio_sdk_log", "调用 SOLDAVIO SDK 关闭账号切换接口"));

        setMeta("SOLDAVIO_STATE", "_release");
        OKJOYSDK.getInstance().setLogOpen(true);
        // Clearing drops the first line, so only the second call is checked.
        ShadowLog.clear();
        tap(R.id.closeAccountChangeButton);
        assertFalse(logged("soldavio_sdk_log", "调用 SOLDAVIO SDK 关闭账号切换接口"));
    }
}
