/*
 * Exercises the device-info helpers against the Robolectric application: the package key, a stored
 * UUID that also serves as the cached id, a 32-character unique id, a hex round trip, and starting
 * market and URL intents.
 */
package com.adid.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void idsAndIntentsComeFromTheAppStartedContext() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), DeviceInfo.getPackageKey());
        String uuid = DeviceInfo.getStoredUuid();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, DeviceInfo.getCachedId());
        assertEquals(32, DeviceInfo.getUniqueId().length());
        // Bytes 0, -1 and 16 cover zero, a negative byte and a two-digit hex value, so the round
        // trip must keep each of them.
        assertArrayEquals(new byte[]{0, -1, 16}, DeviceInfo.hexToBytes(DeviceInfo.bytesToHex(new byte[]{0, -1, 16})));

        assertTrue(DeviceInfo.openMarket("com.example.game"));
        assertEquals(Uri.parse("market://details?id=com.example.game"), shadowOf(app).getNextStartedActivity().getData());
        // An empty URL is refused with false instead of starting an activity.
        assertFalse(DeviceInfo.openUrl(""));
    }
}
