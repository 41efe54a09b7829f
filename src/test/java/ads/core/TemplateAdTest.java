/*
 * Tests a template ad from load to close. ResultCallback.hideAd, given a request whose "container"
 * param is "msg", loads a native ad onto the request and leaves the GameActivity's
 * template_container in place. Handing that ad to AdCache.handleAd with the manager's event
 * listener puts the template view into the container. Clicking the view's label and close button
 * then updates the request.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.fy.fgpk.mi.R;
import com.jhvqzm.GameActivity;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.ads.core.manager.AdCache;
import sdk.ads.core.manager.AdHandler;
import sdk.ads.core.manager.AdManager2;
import sdk.channel.mi.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdTest {

    @Test
    public void templateAdLoadsAndShowsWhenTheHostRegistersItsView() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AdManagerTest.skipStandardLayouts(activity);
        ResultCallback template = new ResultCallback();
        // The plain request's params are wrapped in the sdk AdHandler, the request type that
        // carries a nativeAd field.
        AdHandler request = new AdHandler(AdAdapterTest.request("41", "234").params);
        request.params.put("container", "msg");
        // Despite its name, hideAd is the call that starts the load here: after idling,
        // request.nativeAd is set.
        template.hideAd(request);
        AdAdapterTest.idle(10);
        assertNotNull(request.nativeAd);
        View container = activity.findViewById(R.id.template_container);
        assertNotNull(container);

        MMTemplateAd ad = (MMTemplateAd) request.nativeAd.getAdView();
        AdCache.getInstance().handleAd(request.nativeAd, AdManager2.instance().createEventListener(request));
        // The container holds exactly one child, the template view.
        assertEquals(1, ((ViewGroup) container).getChildCount());
        ad.view.label.performClick();
        assertTrue(request.clicked);

        ad.view.closeButton.performClick();
        AdAdapterTest.idle(10);
        // Closing finishes the request only after a short idle.
        assertEquals(AdRequest.STATE_DONE, request.getState());
    }
}
