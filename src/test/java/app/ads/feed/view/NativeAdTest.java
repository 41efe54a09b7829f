package app.ads.feed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ads.core.AdRequest;
import app.sdk.ads.feed.overlay.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static AdRequest positioned() {
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "0");
        return new AdRequest(params);
    }

    @Test
    public void registeredHolderRecordsTheImpressionAndReleaseEndsTheRequest() {
        AdRequest request = positioned();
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

    @Test
    public void overlayViewRegistersItsViewsOnShowAndClosesItsRequest() {
        AdRequest request = positioned();
        NativeAd ad = new NativeAd(activity, request);
        ad.setIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        List<View> registered = new ArrayList<>();
        ad.setAdRegistrar((holder, views, layoutParams) -> registered.addAll(views));
        StringDecoder2 view = new StringDecoder2(activity, ad);
        boolean[] closed = new boolean[1];
        view.setOnCloseListener(() -> closed[0] = true);

        view.bind(null);
        assertTrue(view.isReady());
        assertEquals(3, registered.size());
        assertEquals(1, view.logoLayout.getChildCount());
        assertTrue(request.shown);

        view.release();
        assertTrue(closed[0]);
        assertEquals(0, view.getChildCount());
        assertFalse(request.isEnabled());
        assertNull(view.nativeAd);
    }
}
