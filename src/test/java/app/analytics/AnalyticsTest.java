package app.analytics;

import static org.junit.Assert.assertEquals;

import com.talmetec.AnalyticsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.ConsentedStart;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static Map.Entry<String, Map<String, Object>> lastSent() {
        return MobclickAgent.events.get(MobclickAgent.events.size() - 1);
    }

    @Test
    public void theAppStartsTheAnalyticsSdkAndItsEventsReachIt() {
        ConsentedStart.agreeAndStartStats();
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);

        HashMap<String, Object> data = new HashMap<>();
        data.put("level", 7);
        AnalyticsHelper.trackEvent("win", data);
        assertEquals("win", lastSent().getKey());
        assertEquals("7", lastSent().getValue().get("level"));

        Analytics.trackEventWithTime("loss", 12);
        assertEquals("loss", lastSent().getKey());
        assertEquals(12, lastSent().getValue().get(app.common.text.codec.decoder.StringDecoder.decode(new byte[]{}, 165)));
    }
}
