package com.soldavio.channel;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("okgame", SoldaVioMetadataUtil.getOKPlatform(a));
        System.out.println(((Button) a.findViewById(R.id.homeAsUp)).getText());
    }
}
