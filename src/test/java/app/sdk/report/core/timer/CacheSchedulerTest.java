/*
 * Checks that CacheScheduler's upload timer clears the saved-request entry in KeyValueStore, and
 * that it still runs after cancel() and a reschedule. Stats are started first. An int setting is
 * then set to 1 and a JSON entry with a "login1" key is stored. Each round stores "saved" under
 * doneKey, schedules, and waits up to 3 s for the entry to be emptied. The last two lines restore
 * both stored values.
 */
package app.sdk.report.core.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.util.StringDecoder2;
import app.device.KeyValueStore;
import app.cache.ConsentedStart;

@RunWith(RobolectricTestRunner.class)
public class CacheSchedulerTest {

    @Test
    public void theUploadTimerFlushesTheSavedRequestsEveryCacheLifetimeAlsoAfterACancel() throws Exception {
        ConsentedStart.agreeAndStartStats();
        // agreeAndStartStats must already have created the shared scheduler instance.
        assertNotNull(CacheScheduler.instance);
        String doneKey = StringDecoder2.decode(new byte[]{}, 135);
        KeyValueStore.putInt(app.text.codec.decode.impl.StringDecoder.decode(new byte[]{}, 118), 1);
        KeyValueStore.putString(StringDecoder2.decode(new byte[]{}, 239), "{\"login1\":{}}");

        CacheScheduler scheduler = new CacheScheduler();
        for (int round = 0; round < 2; round++) { // the second round schedules again after cancel()
            KeyValueStore.putString(doneKey, "saved");
            scheduler.scheduleTasks();
            // 60 x 50 ms gives at most 3 s; the loop ends as soon as the entry reads empty.
            for (int i = 0; i < 60 && !KeyValueStore.getString(doneKey, "").isEmpty(); i++) {
                Thread.sleep(50);
            }
            // cancel stops the timer before the next round reschedules on the same object.
            scheduler.cancel();
            assertEquals("", KeyValueStore.getString(doneKey, ""));
        }
        KeyValueStore.putString(StringDecoder2.decode(new byte[]{}, 239), "");
        KeyValueStore.putInt(app.text.codec.decode.impl.StringDecoder.decode(new byte[]{}, 118), 60);
    }
}
