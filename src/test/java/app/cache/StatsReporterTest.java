/*
 * Tests how StatsReporter queues events in CacheManager.requestMap while it is not initialized.
 * @Before starts the stats, which sets initialized. It then sets initialized back to false and
 * empties the queue, so each report lands there as one entry that onlyQueued returns. The tests
 * cover the common fields, the switch that stops reports, the cap on seconds since launch, page
 * time for ad screens and the pruning of dated records in RecordCache.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qq.e.base.IBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.util.StringDecoder2;
import app.cache.storage.CacheManager;
import app.device.KeyValueStore;
import app.device.ServerTimeClock;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {
    /** An ad screen: page timing counts only these. */
    public static class AdScreen extends Activity implements IBase {
    }

    private final StatsReporter reporter = StatsReporter.getInstance();
    private final CacheManager cache = CacheManager.getInstance();

    @Before
    public void holdEventsInTheStartQueue() {
        ConsentedStart.agreeAndStartStats();
        assertTrue(reporter.initialized);
        // With initialized false, reports go into the start queue instead of being sent.
        reporter.initialized = false;
        cache.requestMap.clear();
    }

    private Map<String, Object> onlyQueued() {
        // onlyQueued fails unless exactly one entry is queued.
        assertEquals(1, cache.requestMap.size());
        return cache.requestMap.values().iterator().next();
    }

    @Test
    public void eventsBeforeInitAreQueuedWithTheCommonFieldsUnlessLaunchesAreOff() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("level", 3);
        reporter.report("login", data);
        Map<String, Object> queued = onlyQueued();
        // The event name is stored under a common-field key, and the level keeps its Integer value
        // 3.
        assertEquals("login", queued.get(StringDecoder2.decode(new byte[]{}, 139)));
        assertEquals(3, queued.get("level"));

        // With this stored value at 0, the report is not queued and the size stays 1. It is set
        // back to 1 only if the assert passes.
        KeyValueStore.putInt(app.text.codec.decode.impl.StringDecoder.decode(new byte[]{}, 112), 0);
        reporter.report("logout", new HashMap<String, Object>());
        assertEquals(1, cache.requestMap.size());
        KeyValueStore.putInt(app.text.codec.decode.impl.StringDecoder.decode(new byte[]{}, 112), 1);
    }

    @Test
    public void timedEventsCapTheSecondsSinceLaunchAfterAMonth() {
        long launch = app.sdk.core.ads.events.ActivityHolder.startTime;
        // 30 × 86,400,000 ms puts the launch 30 days back. It is restored before the assert, so a
        // failure does not leave it changed.
        app.sdk.core.ads.events.ActivityHolder.startTime = System.currentTimeMillis() - 30L * 86400000L;
        reporter.report(StringDecoder2.decode(new byte[]{}, 136), new HashMap<String, Object>());
        app.sdk.core.ads.events.ActivityHolder.startTime = launch;
        // The seconds since launch are capped at 40 instead of the real 30 days' worth.
        assertEquals(40, onlyQueued().get(StringDecoder2.decode(new byte[]{}, 63)));
    }

    @Test
    public void anAdScreensTimeIsReportedWhenItPauses() {
        // A plain Activity is not an IBase, so its pause queues nothing.
        reporter.pageStartTime = 0L;
        ActivityController<Activity> plain = Robolectric.buildActivity(Activity.class).setup();
        plain.pause();
        assertTrue(cache.requestMap.isEmpty());

        reporter.pageStartTime = 0L;
        ActivityController<AdScreen> ad = Robolectric.buildActivity(AdScreen.class).setup();
        // Moving the start 3000 ms back makes the elapsed time at least 3000. The upper bound of
        // 4000 allows for the test's own running time, and the value is queued as a string.
        reporter.pageStartTime -= 3000L;
        ad.pause();
        int elapsed = Integer.parseInt((String) onlyQueued().get(StringDecoder2.decode(new byte[]{}, 171)));
        assertTrue(elapsed >= 3000 && elapsed < 4000);
    }

    @Test
    public void recordsPastTheirDateAreDropped() throws Exception {
        String sep = StringDecoder2.decode(new byte[]{}, 191);
        Date now = ServerTimeClock.getInstance().getCurrentDate();
        // The current year is read from ServerTimeClock's date, and two records are built for
        // January 1 of the previous year and of the next year.
        String[] today = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 200)).format(now)
                .split(app.ads.util.StringDecoder.decode(new byte[]{}, 244));
        int year = Integer.parseInt(today[0]);
        RecordCache.records = new JSONArray();
        for (int y : new int[]{year - 1, year + 1}) {
            JSONObject record = new JSONObject();
            record.put(StringDecoder2.decode(new byte[]{}, 105), "");
            record.put(StringDecoder2.decode(new byte[]{}, 66), y + sep + "1" + sep + "1");
            RecordCache.records.put(record);
        }
        // pruned is reset so that removeExpired prunes again.
        RecordCache.pruned = false;
        RecordCache.removeExpired();
        // Only the record for the next year is left.
        assertEquals(1, RecordCache.records.length());
        assertFalse(RecordCache.records.getJSONObject(0).getString(StringDecoder2.decode(new byte[]{}, 66)).startsWith(year - 1 + ""));
    }
}
