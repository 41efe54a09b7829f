package com.pay.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jhvqzm.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.sdk.SdkManager;
import app.device.InstallTimeTracker;
import app.device.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {

    @Test
    public void contextHoldersGiveTheLiveApplicationAndActivity() {
        assertSame(RuntimeEnvironment.getApplication(), SdkManager.getInstance().getApplication());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(activity, SdkManager.getInstance().getCurrentActivity());
    }

    @Test
    public void keyValueStoreIsStartedByTheApplication() {
        assertTrue(InstallTimeTracker.sharedInstance().installTime > 0);
        KeyValueStore.putInt("launches", 3);
        assertEquals(3, KeyValueStore.getInt("launches", 0));
    }
}
