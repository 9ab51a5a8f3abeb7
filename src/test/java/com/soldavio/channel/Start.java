/*
 * Starts the app as its host does and leaves it running. The server is up and the host property is
 * set by the base class, then either MainActivity starts or, with -Dplatform=aligames, the
 * channel's start screen, which opens MainActivity once its init succeeds. It prints the SDK's log
 * to stdout and saves a screenshot of the shown screen.
 */
package com.soldavio.channel;

import android.app.Activity;

import com.soldavio.okjoysdk.api.api.OKJOYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program as its host does (see README): the server stand-in up and the setting pointing
 * at it, the Application from the manifest, then MainActivity as the launcher starts it, or with
 * -Dplatform=aligames the channel's start screen, which opens MainActivity once the channel's init
 * succeeds. Prints the SDK's log and writes target/screenshots/start.png of what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends SdkTestSupport {
    @Test
    public void start() throws Exception {
        // Sends every Robolectric log line to stdout as it is written.
        ShadowLog.stream = System.out;
        // Turns the SDK's own logging on so its lines reach that stream.
        OKJOYSDK.getInstance().setLogOpen(true);
        // Only the exact value "aligames" picks the channel path; any other value, or none, starts
        // MainActivity.
        Activity shown = "aligames".equals(System.getProperty("platform")) ? startChannel() : startMain();
        shot(shown.getWindow().getDecorView(), "start");
        System.out.println("Started " + shown.getClass().getName() + "; screenshot: target/screenshots/start.png");
    }
}
