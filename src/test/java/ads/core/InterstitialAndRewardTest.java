/*
 * Tests the interstitial and reward-video managers directly, without AdManager2. Each test loads
 * requests made by AdAdapterTest.request, shows them and closes the ad by clicking its view's
 * close button. The manager keeps each ad in a map keyed by the numeric request id. The checks
 * follow the request's state, shown flag and reward flag through these steps.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jhvqzm.GameActivity;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.splash.mediation.InterstitialAdManager;
import app.ads.mediation.RewardVideoAdManager;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAndRewardTest {

    @Test
    public void interstitialLoadsShowsAfterHalfASecondAndCloses() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        InterstitialAdManager manager = new InterstitialAdManager();
        AdRequest request = AdAdapterTest.request("21", "43");
        manager.load(request);
        AdAdapterTest.idle(10);
        // A load finishes within 10 ms of idling, leaving the request in STATE_LOADED.
        assertEquals(AdRequest.STATE_LOADED, request.getState());

        manager.show(request, SplashAdTest.provider(activity));
        MMFullScreenInterstitialAd ad = manager.ads.get(21);
        // The show is delayed: after 400 ms the request is still not shown, and after another 100
        // ms (500 ms in all) it is.
        AdAdapterTest.idle(400);
        assertFalse(request.shown);
        AdAdapterTest.idle(100);
        assertTrue(request.shown);
        ad.view.closeButton.performClick();
        assertEquals(AdRequest.STATE_DONE, request.getState());
        // Closing both finishes the request and removes its ad from the manager's map under id 21.
        assertEquals(null, manager.ads.get(21));
    }

    @Test
    public void rewardIsGrantedOnlyAfterTheNetworkReportsIt() {
        Robolectric.buildActivity(GameActivity.class).setup();
        RewardVideoAdManager video = new RewardVideoAdManager();
        AdRequest closedEarly = AdAdapterTest.request("31", "164");
        AdRequest watched = AdAdapterTest.request("32", "164");
        video.loadAd(closedEarly);
        video.loadAd(watched);
        AdAdapterTest.idle(10);
        MMRewardVideoAd early = video.ads.get(31);
        MMRewardVideoAd full = video.ads.get(32);

        // Passing null as the second argument is accepted here.
        video.showAd(closedEarly, null);
        // Closing halfway through the video leaves the reward ungranted, yet the request still
        // ends in STATE_DONE.
        AdAdapterTest.idle(MMRewardVideoAd.VIDEO_MILLIS / 2);
        early.view.closeButton.performClick();
        assertFalse(closedEarly.rewardGranted);
        assertEquals(AdRequest.STATE_DONE, closedEarly.getState());

        video.showAd(watched, null);
        AdAdapterTest.idle(MMRewardVideoAd.VIDEO_MILLIS);
        // Even after the full video length no reward is set yet; it is granted only when the close
        // button is clicked.
        assertFalse(watched.rewardGranted);
        full.view.closeButton.performClick();
        assertTrue(watched.rewardGranted);
    }
}
