/*
 * Logs in by phone. Checks that the age-rating float, found by its text on the game's window, is
 * gone after the close button, and that the account switch setting hides the user centre's logout
 * button.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.soldavio.okjoysdk.view.activity.SoldaVioUserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 11/12: the age-rating float shown on the game after login is closed by 关闭角标; after
 * 设置是否显示切换账号角标 the user centre has no logout (account switch) button.
 */
@RunWith(RobolectricTestRunner.class)
public class CloseFloatAndAccountChangeTest extends SdkTestSupport {
    @Test
    public void closeFloatAndAccountChange() {
        startMain();
        init();
        loginWithPhone("13800000005");
        assertNotNull(find(main.getWindow().getDecorView(), "适龄提示"));
        tap(R.id.closeButton);
        assertNull(find(main.getWindow().getDecorView(), "适龄提示"));

        // The setting is made before the user centre opens.
        tap(R.id.closeAccountChangeButton);
        tap(R.id.userCenterButton);
        Activity userCenter = started(SoldaVioUserCenterActivity.class);
        // GONE, not just invisible, so the button takes no room.
        assertEquals(View.GONE, view(userCenter, "logoutButton").getVisibility());
    }
}
