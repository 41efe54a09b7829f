/*
 * Tests native ads without an ad network. NativeAd is built over an AdRequest or the sdk
 * AdHandler, and a registrar lambda records what each registration receives. ImageAdView is the
 * smallest ImageLoader: it shows the ad's image and registers through its holder builder when
 * attached. NativeAdDispatcher finds the ad through AdCache and the request through
 * AdManager2.adsById, both under the same id, and shows a view chosen by the request's type. For
 * another type it opens AdLandingActivity instead.
 */
package app.ads.feed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.core.AdRequest;
import app.ad.feed.nativead.manager.NativeAdDispatcher;
import app.imagecache.ImageLoader;
import app.sdk.ads.feed.overlay.OverlayAdView;
import com.landing.AdLandingActivity;
import sdk.ads.core.manager.AdCache;
import sdk.ads.core.manager.AdEventListener;
import sdk.ads.core.manager.AdHandler;
import sdk.ads.core.manager.AdManager2;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each request built here carries only a position of "0", as the manager tests' JSON does.
     */
    private static AdRequest positioned() {
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "0");
        return new AdRequest(params);
    }

    /**
     * The listener returns the test activity and writes the attached view into shown[0]. A
     * one-element array is used because the anonymous class cannot assign a local variable.
     */
    private AdEventListener listener(View[] shown) {
        return new AdEventListener() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void attachAdView(View view, String name) {
                shown[0] = view;
            }
        };
    }

    /** The smallest layout over the abstract ImageLoader: the image goes in as its child. */
    static class ImageAdView extends ImageLoader {
        ImageAdView(Context context, NativeAd ad) {
            super(context, ad);
        }

        @Override
        public void setImageViewParams(Bitmap bitmap) {
            // The image becomes child 0 of the loader, which the first test reads back.
            addView(createImageView(getContext(), bitmap));
        }

        @Override
        public void setMediaViewParams(View mediaView) {
            addView(mediaView);
        }
    }

    @Test
    public void imageLoaderShowsTheAdsImageThenRegistersAndHandsItsViewOn() {
        AdRequest request = positioned();
        NativeAd ad = new NativeAd(activity, request);
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        ad.setImage(bitmap);
        List<View> registered = new ArrayList<>();
        ad.setAdRegistrar((holder, views, layoutParams) -> registered.add(holder.getView()));
        ImageAdView view = new ImageAdView(activity, ad);
        // The constructor alone already shows the image: before any attach, child 0 holds the very
        // bitmap set on the ad.
        assertSame(bitmap, ((BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable()).getBitmap());

        // The builder has to be set before onAttached, which registers the ad through it.
        view.builder = new AdViewHolder.Builder(view);
        View[] shown = new View[1];
        view.onAttached(listener(shown));
        // The registrar was called once, with the loader view itself as the holder's view.
        assertEquals(Collections.singletonList(view), registered);
        assertTrue(request.shown);
        assertSame(view, shown[0]);
    }

    @Test
    public void registeredHolderRecordsTheImpressionAndReleaseEndsTheRequest() {
        AdRequest request = positioned();
        NativeAd ad = new NativeAd(activity, request);
        View[] got = new View[1];
        ad.setAdRegistrar((holder, views, layoutParams) -> got[0] = holder.getView());
        View container = new FrameLayout(activity);
        // The holder is built with only a title id of 1, an empty list of views and 1x1 layout
        // params.
        ad.registerHolder(new AdViewHolder.Builder(container).setTitleId(1).build(), Collections.emptyList(),
                new FrameLayout.LayoutParams(1, 1));
        assertSame(container, got[0]);
        assertTrue(request.shown);

        // Release clears the keywords and disables the request.
        ad.release();
        assertNull(ad.getKeywords());
        assertFalse(request.isEnabled());

        // An ad with no request must also release without an exception.
        new NativeAd(activity, null).release();
    }

    @Test
    public void dispatcherShowsTheViewOfTheAdTypeOrOpensTheLandingPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdRequest.KEY_ID, "7");
        params.put("position", "0");
        params.put("placementId", "201");
        params.put("type", "62");
        AdHandler handler = new AdHandler(params);
        NativeAd ad = new NativeAd(activity, handler);
        List<View> registered = new ArrayList<>();
        ad.setAdRegistrar((holder, views, layoutParams) -> registered.addAll(views));
        // The id 7 is put in both AdCache and AdManager2.adsById, so the dispatcher can find the
        // ad and its request under the same key.
        AdCache.getInstance().addAd(7, ad);
        AdManager2.instance().adsById.put(7, handler);
        View[] shown = new View[1];
        AdEventListener listener = listener(shown);
        NativeAdDispatcher dispatcher = new NativeAdDispatcher();
        assertTrue(dispatcher.dispatchNativeAd(handler, listener));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(shown[0] instanceof OverlayAdView);
        // For this type, three views were passed to the registrar.
        assertEquals(3, registered.size());
        assertTrue(handler.shown);
        // Closing by id removes the dispatcher's view and disables the request.
        dispatcher.closeNativeAdById(7);
        assertNull(dispatcher.getBaseNativeViewById(7));
        assertFalse(handler.isEnabled());
        // The event for id 7 comes after the close, so no view is found for it.
        dispatcher.eventCallBack(7, 1, null); // a click after the close finds no view

        // The same handler with type "189" and a freshly cached ad makes the dispatcher start
        // AdLandingActivity instead of showing a view.
        handler.setStatus("type", "189");
        AdCache.getInstance().addAd(7, new NativeAd(activity, handler));
        dispatcher.dispatchNativeAd(handler, listener);
        Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(AdLandingActivity.class.getName(), started.getComponent().getClassName());
        // The landing activity, launched with the captured intent, stays open after setup.
        assertFalse(Robolectric.buildActivity(AdLandingActivity.class, started).setup().get().isFinishing());
    }
}
