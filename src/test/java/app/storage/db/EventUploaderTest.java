package app.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.KeyValueStore;
import app.device.ServerTimeClock;
import app.sdk.report.core.CacheConfig;
import app.cache.ConsentedStart;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {

    @Test
    public void aFailedReadOfTheEventTableDoesNotBlockLaterUploads() throws Exception {
        ConsentedStart.agreeAndStartStats();
        KeyValueStore.putBoolean(app.text.codec.decode.impl.StringDecoder.decode(new byte[]{}, 178), true);
        ServerTimeClock.getInstance().synced = true;
        CacheConfig.getConfig().set("key", "device");
        EventUploader uploader = EventUploader.getInstance();
        assertFalse(uploader.isUploadBlocked());

        uploader.uploadCachedEvents();
        for (int i = 0; i < 100 && uploader.containers == 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, uploader.containers);
        assertFalse(uploader.isUploadBlocked());
        ServerTimeClock.getInstance().synced = false;
        KeyValueStore.putBoolean(app.text.codec.decode.impl.StringDecoder.decode(new byte[]{}, 178), false);
    }
}
