/*
 * Tests that analytics calls reach MobclickAgent, whose events list records each sent event name
 * with its data map. lastSent reads the newest entry.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talmetec.AnalyticsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.ConsentedStart;
import app.sdk.core.ads.events.ActivityHolder;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static Map.Entry<String, Map<String, Object>> lastSent() {
        return MobclickAgent.events.get(MobclickAgent.events.size() - 1);
    }

    @Test
    public void theAppStartsTheAnalyticsSdkAndItsEventsReachIt() {
        ConsentedStart.agreeAndStartStats();
        // Starting the stats after consent puts the agent into LEGACY_MANUAL page mode.
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);

        HashMap<String, Object> data = new HashMap<>();
        data.put("level", 7);
        AnalyticsHelper.trackEvent("win", data);
        assertEquals("win", lastSent().getKey());
        // The integer 7 arrives as the string "7", so trackEvent turns values into strings.
        assertEquals("7", lastSent().getValue().get("level"));

        Analytics.trackEventWithTime("loss", 12);
        assertEquals("loss", lastSent().getKey());
        // Here the time arrives as the Integer 12, not a string.
        assertEquals(12, lastSent().getValue().get(app.common.text.codec.decoder.StringDecoder.decode(new byte[]{}, 165)));
    }

    @Test
    public void theSecondsSinceLaunchCountFromTheStatsStart() {
        // Resetting stage and startTime makes the stats start behave as in a new launch, so it
        // records a fresh start time.
        ActivityHolder.stage = -1; // a fresh process: not launched yet
        ActivityHolder.startTime = 0;
        ConsentedStart.agreeAndStartStats();
        Analytics.trackEvent("menu");
        Object seconds = lastSent().getValue().get(app.common.text.codec.decoder.StringDecoder.decode(new byte[]{}, 165));
        // The seconds since that start must be present and under 40. The failure message prints
        // the whole entry.
        assertTrue(lastSent().toString(), seconds != null && (int) seconds < 40);
    }
}
