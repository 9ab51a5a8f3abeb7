/*
 * Opens the exit dialog twice, through the exit button and through Back. Cancel keeps the game and
 * sure ends it, and trapExit is set before the start so the exit can be checked through exitAsked.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the exit dialog; cancel continues the game, Back then sure exits it. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest extends SdkTestSupport {
    @Test
    public void exitDialogContinuesOrExits() {
        trapExit();
        startMain();
        tap(R.id.exitGameButton);
        assertTrue(dialogShows("提示"));
        tapInDialog("取消");
        assertTrue(logged("MainActivity", "继续游戏"));
        // Cancel leaves the activity running.
        assertFalse(main.isFinishing());

        // Back opens the same dialog as the exit button.
        main.onBackPressed();
        assertTrue(dialogShows("提示"));
        tapInDialog("确定");
        assertTrue(logged("MainActivity", "退出游戏"));
        assertTrue(exitAsked && main.isFinishing());
    }
}
