/*
 * Tests the splash flow through AdHandler.setParent, which takes a request and an
 * ActivityProvider. The splash placeholder is read as the first child of the handler's container.
 * The first test follows one splash through its shown, clicked and finished states. The second
 * shows that a provider without an activity ends in an error.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jhvqzm.GameActivity;
import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.splash.mediation.AdHandler;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /**
     * The provider returns the given activity, which may be null, and ignores the view name.
     * InterstitialAndRewardTest uses it too.
     */
    static ActivityProvider provider(final Activity activity) {
        return new ActivityProvider() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addView(View view, String name) {
                // -1 is MATCH_PARENT for both width and height, so the view fills the activity's
                // content area.
                activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
            }
        };
    }

    @Test
    public void splashShowsInTheProvidersPlaceAndClosesItsRequest() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AdRequest request = AdAdapterTest.request("11", "154");
        AdHandler.getInstance().setParent(request, provider(activity));
        AdAdapterTest.idle(100);
        AdPlaceholder ad = (AdPlaceholder) AdHandler.getInstance().container.getChildAt(0);
        assertTrue(request.shown);
        ad.label.performClick();
        assertTrue(request.clicked);

        // Waiting the placeholder's full show time ends the splash: the request is done and the
        // container is empty again.
        AdAdapterTest.idle(MMAdSplash.SHOW_MILLIS);
        assertEquals(AdRequest.STATE_DONE, request.getState());
        assertEquals(0, AdHandler.getInstance().container.getChildCount());
    }

    @Test
    public void splashWithoutActivityReportsAnError() {
        AdRequest request = AdAdapterTest.request("12", "154");
        AdHandler.getInstance().setParent(request, provider(null));
        // With a null activity the handler records lastError instead of showing anything.
        assertNotNull(request.lastError);
        assertFalse(request.shown);
    }
}
