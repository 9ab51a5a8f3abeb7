/*
 * The server demands a forced update. After consent, the update dialog's 确定 starts a view of the
 * download address, and no init request follows.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A forced update shows its dialog, opens the download address and stops init there. */
@RunWith(RobolectricTestRunner.class)
public class InitUpdateTest extends SdkTestSupport {
    @Test
    public void forcedUpdateStopsInit() {
        server.settings.put("isforceupdate", "1");
        server.settings.put("updatecontent", "请更新到新版本");
        server.settings.put("updateurl", "download.example/game.apk");
        // a device with a browser
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers the browser for exactly this view intent, so that it resolves on the test
        // device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.example/game.apk")), browser);
        startMain();
        tap(R.id.initButton);
        tapInDialog("同意");
        waitFor("update dialog", () -> dialogShows("请更新到新版本"));
        tapInDialog("确定");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent wraps the view intent in EXTRA_INTENT, as a chooser intent does.
        Intent view = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://download.example/game.apk", view.getData().toString());
        // A second passes, so a late init request would have been seen.
        pass(1000);
        assertFalse(server.requests().contains("system/init"));
    }
}
