package com.soldavio.channel;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the app opens MainActivity with its 14 labelled buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends SdkTestSupport {
    @Test
    public void mainActivityShowsItsButtons() {
        startMain();
        assertEquals("游戏初始化", ((Button) main.findViewById(R.id.homeAsUp)).getText().toString());
        assertEquals("退出游戏操作", ((Button) main.findViewById(R.id.action_menu_divider)).getText().toString());
    }
}
