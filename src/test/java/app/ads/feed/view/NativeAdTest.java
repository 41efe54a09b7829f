package app.ads.feed.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

import ads.core.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @Test
    public void registeredHolderRecordsTheImpressionAndReleaseEndsTheRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "0");
        AdRequest request = new AdRequest(params);
        NativeAd ad = new NativeAd(activity, request);
        View[] got = new View[1];
        ad.setAdRegistrar((holder, views, layoutParams) -> got[0] = holder.getView());
        View container = new FrameLayout(activity);
        ad.registerHolder(new AdViewHolder.Builder(container).setTitleId(1).build(), Collections.emptyList(),
                new FrameLayout.LayoutParams(1, 1));
        assertSame(container, got[0]);
        assertTrue(request.shown);

        ad.release();
        assertNull(ad.getKeywords());
        assertFalse(request.isEnabled());

        new NativeAd(activity, null).release();
    }
}
