/*
 * Crashes a worker thread with a long Chinese message and runs the next-start crash step directly.
 * It then checks that the server received the whole message.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertTrue;

import com.soldavio.okjoysdk.function.crash.SoldaVioCrashCollect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A crash is kept on the device and reported to the server at the next start. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest extends SdkTestSupport {
    @Test
    public void crashIsReportedAtNextStart() throws Exception {
        // the crash handler installed at start sees an uncaught exception on a worker thread; its
        // Chinese text runs past the file's first 512 bytes, a character split across them
        String message = "boom in the game: " + "存档".repeat(200);
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "game");
        worker.start();
        // join returns only after the dying thread has run its uncaught exception handling, so the
        // crash is stored before the report step reads it.
        worker.join();

        // the next start (Application.attachBaseContext) sends what the crash left
        SoldaVioCrashCollect.loop(RuntimeEnvironment.getApplication());
        waitFor("crash report", () -> server.requests().contains("system/crash"));
        // The class name followed by the full message shows that the split character survived
        // intact.
        assertTrue(server.field("system/crash", "message").contains("IllegalStateException: " + message));
    }
}
