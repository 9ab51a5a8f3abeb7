/*
 * Both refusals of the consent dialog end the game through the exit trap, and no request leaves
 * the device.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Refusing the privacy consent twice ends the game before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class InitRefusedTest extends SdkTestSupport {
    @Test
    public void refusingTwiceEndsTheGame() {
        // Set before the start so that the exit is recorded.
        trapExit();
        startMain();
        tap(R.id.initButton);
        tapInDialog("不同意");
        tapInDialog("不同意");
        assertTrue(exitAsked);
        assertTrue(server.requests().isEmpty());
    }
}
