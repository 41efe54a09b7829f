/*
 * Robolectric tests of a device-id lookup and of small file and stream helpers. The first test
 * checks that the lookup returns a fallback and writes it to shared preferences. The second writes
 * and reads a file, checks that a failed write leaves nothing behind, and reads a stream. Expected
 * strings come from the same decoders the main code uses.
 */
package com.xiaomi.ad.common.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.xiaomi.ad.common.io.FileUtils;
import com.xiaomi.ad.common.io.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

import app.ads.util.text.codec.StringDecoder;
import app.ads.util.text.codec.StringDecoder2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    @Test
    public void withoutTheProviderTheIdIsItsFallbackAndIsKept() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(c.a());
        String id = new c().a(app);
        assertEquals(StringDecoder2.decode(new byte[]{}, 214), id);
        // The returned id must equal the value stored in preferences, so the lookup saves its
        // result. Mode 0 is Context.MODE_PRIVATE.
        assertEquals(id, app.getSharedPreferences(StringDecoder.decode(new byte[]{}, 238), 0)
                .getString(StringDecoder.decode(new byte[]{}, 219), null));
    }

    @Test
    public void filesAreWrittenReadAndAFailedWriteLeavesNothing() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File file = new File(dir, "id.txt");
        assertEquals(true, FileUtils.writeString("abc", file));
        // readFile returns the written text with a second decoded string appended.
        assertEquals("abc" + app.ads.util.strings.codec.StringDecoder2.decode(new byte[0], 105), FileUtils.readFile(file));
        // The missing parent directory makes the write fail and return false. The next line checks
        // that no file was left behind.
        assertFalse(FileUtils.writeBytes(new byte[] {1}, new File(dir, "missing/x")));
        assertFalse(new File(dir, "missing/x").exists());
        // A null file gives null instead of an exception.
        assertNull(FileUtils.readFile(null));
        // The stream is read to its end: three bytes in, three bytes out.
        assertEquals(3, IoUtils.readStreamToBytes(new ByteArrayInputStream(new byte[] {1, 2, 3})).length);
    }
}
