/*
 * Tests AppUsageTracker after the consented stats start run in @Before. Time spent on the game
 * screen is added to a total and a daily counter kept in KeyValueStore. Tracker passes an event on
 * to its listener only when its name is among the registered keys.
 */
package app.analytics.module;

import static org.junit.Assert.assertEquals;

import com.jhvqzm.GameActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import app.ads.util.StringDecoder;
import app.common.text.codec.decoder.StringDecoder2;
import app.device.KeyValueStore;
import app.security.strings.codec.decoder.ExtraStringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AppUsageTrackerTest {

    @Before
    public void start() {
        app.cache.ConsentedStart.agreeAndStartStats();
    }

    @Test
    public void theGameScreensTimeAddsToTheStoredTotals() {
        String totalKey = StringDecoder.decode(new byte[]{}, 142);
        String dailyKey = StringDecoder2.decode(new byte[]{}, 156);
        // The total starts at 100 and the daily count at 50. The stored date is set to
        // UsageTimer's today, so the daily count carries on from 50.
        KeyValueStore.putLong(totalKey, 100L);
        KeyValueStore.putLong(dailyKey, 50L);
        KeyValueStore.putString(StringDecoder2.decode(new byte[]{}, 25), new UsageTimer().getTodayDate());
        // Clearing the static timer and the shared tracker's timers before init keeps timers from
        // earlier tests out of the count.
        UsageTimer.timer = null;
        AppUsageTracker.getSharedInstance().timers.clear();
        AppUsageTracker.getSharedInstance().init();

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // The clock moves 5 seconds while the game is in front, and the pause adds 5 to each
        // counter: 100 + 5 = 105 and 50 + 5 = 55.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        game.pause();
        assertEquals(105L, KeyValueStore.getLong(totalKey, 0L));
        assertEquals(55L, KeyValueStore.getLong(dailyKey, 0L));
    }

    @Test
    public void aTrackedActionReachesTheListener() {
        String action = ExtraStringDecoder.decode(new byte[]{}, 19);
        List<String> heard = new ArrayList<>();
        Tracker.getInstance().registerListener((name, params) -> heard.add(name));
        // The registered keys are a mutable list holding only this action.
        Tracker.getInstance().updateKeys(new ArrayList<>(Collections.singletonList(action)));

        AppUsageTracker.getSharedInstance().event(action, new HashMap<String, String>());
        AppUsageTracker.getSharedInstance().event("other", new HashMap<String, String>());
        // "other" is not a registered key, so only the action was heard.
        assertEquals(Collections.singletonList(action), heard);
    }
}
