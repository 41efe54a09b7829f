/*
 * Checks that AdAdapter's two report calls and Analytics.trackDebug end up as events in
 * MobclickAgent.events once stats have been started through ConsentedStart. Only events added
 * after the size noted up front are inspected, and each expected event is matched by its key and a
 * value in its map.
 */
package app.device;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.analytics.Analytics;
import app.cache.ConsentedStart;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {

    @Test
    public void adSwitchActionsAndDebugLogsReachTheAnalyticsSdkThroughTheRegisteredReporter() {
        ConsentedStart.agreeAndStartStats();
        // Earlier tests in the same run may already have added events, so only entries from this
        // index on are checked.
        int before = MobclickAgent.events.size();
        Context app = RuntimeEnvironment.getApplication();
        AdAdapter.reportIsHasAdEvent(app, "ad-7");
        AdAdapter.reportX2Data(app, "click", new HashMap<>());
        Analytics.trackDebug("crash log");
        List<Map.Entry<String, Map<String, Object>>> sent = MobclickAgent.events.subList(before, MobclickAgent.events.size());
        // The ad report must carry both the ad id passed in and a "0" value.
        assertTrue(sent.toString(), sent.stream().anyMatch(e -> e.getKey().equals("87")
                && e.getValue().containsValue("ad-7") && e.getValue().containsValue("0")));
        assertTrue(sent.toString(), sent.stream().anyMatch(e -> e.getKey().equals("153") && e.getValue().containsValue("click")));
        assertTrue(sent.toString(), sent.stream().anyMatch(e -> e.getKey().equals("97") && e.getValue().containsValue("crash log")));
    }
}
