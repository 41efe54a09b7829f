/*
 * Exercises AdHelper under Robolectric, moving the main looper's clock forward by hand to drive
 * its delayed work. One test shows that a load waits for loadSource before it reaches the init
 * agent. The other shows that clearing a tracked load fails the request.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.util.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {

    /**
     * Builds a request with the given id under AdRequest.KEY_ID and the given type code.
     */
    static AdRequest request(String id, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdRequest.KEY_ID, id);
        params.put("type", type);
        return new AdRequest(params);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void loadWaitsForTheSdkStartThenReachesItsAgentOnce() {
        AdHelper adapter = new AdHelper();
        AdRequest splash = request("1", "208");
        adapter.loadAD(splash);
        idle(4000);
        // After 4000 ms with no loadSource, the request is still STATE_NEW, so calling loadAD
        // alone does not load it.
        assertEquals(AdRequest.STATE_NEW, splash.getState());

        adapter.loadSource("app-id");
        // Within 2500 ms of loadSource, the init agent is initialized and the splash queued
        // earlier has loaded.
        idle(2500);
        assertTrue(adapter.baseInitAgent.initialized);
        assertEquals(AdRequest.STATE_LOADED, splash.getState());

        // With the load delay set to 1, a fresh request loads within 1000 ms of looper time.
        adapter.setDelayLoadAdTime(1);
        AdRequest delayed = request("2", "208");
        adapter.loadAD(delayed);
        idle(1000);
        assertEquals(AdRequest.STATE_LOADED, delayed.getState());
    }

    @Test
    public void clearingATimedOutLoadFailsItInsteadOfThrowing() {
        AdHelper adapter = new AdHelper();
        AdRequest interstitial = request("3", "42");
        // The load is started and tracked by the interstitial agent first, so the clear finds a
        // running load and ends it in STATE_FAILED.
        interstitial.startLoad();
        adapter.baseIntersitialAgent.track(interstitial);
        adapter.clearTimeOutAd(interstitial);
        assertEquals(AdRequest.STATE_FAILED, interstitial.getState());
    }
}
