/*
 * Checks that MainActivity opens with its labelled buttons and forwards each lifecycle step, a
 * permission result and an activity result to the SDK. The SDK's log lines are the proof. It also
 * checks that the two ad buttons, on this platform, show no toast. Finally it destroys the
 * activity and checks that the SDK heard it.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 1: the app opens MainActivity with its 14 labelled buttons, and its lifecycle, permission and
 * activity results reach the SDK. Job 14: on okgame the ad buttons show no ad and call no listener.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends SdkTestSupport {
    @Test
    public void mainActivityStartsAndHandsItsEventsOn() {
        // The controller is kept so the test can drive the lifecycle steps below one by one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertEquals("游戏初始化", ((Button) main.findViewById(R.id.initButton)).getText().toString());
        assertEquals("退出游戏操作", ((Button) main.findViewById(R.id.exitGameButton)).getText().toString());

        // Runs pause, stop, restart, start and resume in that order, so each forwarding callback
        // fires once.
        controller.pause().stop().restart().start().resume();
        // A grant result of 0 is PERMISSION_GRANTED.
        main.onRequestPermissionsResult(1, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{0});
        Intent pick = new Intent(Intent.ACTION_PICK);
        main.startActivityForResult(pick, 7);
        // Delivers RESULT_OK for request code 7 to onActivityResult, as the system would after the
        // picker closed.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent());
        for (String event : new String[]{"生命周期接口 onCreate", "生命周期接口 onStart", "生命周期接口 onResume",
                "生命周期接口 onPause", "生命周期接口 onStop", "生命周期接口 onRestart", "扩展接口 onRequestPermissionsResult",
                "接口 onActivityResult"}) {
            assertTrue(event, logged("soldavio_sdk_log", "调用 SOLDAVIO SDK " + event));
        }

        tap(R.id.rewardAdButton);
        tap(R.id.interstitialAdButton);
        // No toast at all since the test began, so neither ad tap produced one.
        assertNull(toast());

        controller.pause().stop().destroy();
        // onDestroy reaches the SDK once the controller destroys the activity.
        assertTrue(logged("soldavio_sdk_log", "调用 SOLDAVIO SDK 生命周期接口 onDestroy"));
    }
}
