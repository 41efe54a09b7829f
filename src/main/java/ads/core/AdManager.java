/*
 * Thin singleton facade that passes each call on to the AdManager2 instance. Named layouts are
 * fetched or hidden by name, the application and top Activity are read from it, and native ads and
 * clicks are looked up by handler or id. It keeps no state of its own besides the shared instance.
 */
package ads.core;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import app.ads.feed.view.BaseNativeAd;
import sdk.ads.core.manager.AdHandler;
import sdk.ads.core.manager.AdManager2;

/** The ad views' and ad SDK glue's way into AdManager2. */
public class AdManager {

    public static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public static AdManager instance() {
        return instance;
    }

    public FrameLayout getContainer(String name) {
        return AdManager2.instance().getLayout(name);
    }

    public void onAdClosed(String name) {
        AdManager2.instance().hideLayoutWithName(name);
    }

    public Application getApplication() {
        return AdManager2.instance().getApplication();
    }

    public Activity getActivity() {
        return AdManager2.instance().getTopActivity();
    }

    /** A click on the native ad view of the ad with this id. */
    public void handleClick(int adId) {
        AdHandler ad = AdManager2.instance().getAdById(adId);
        // An id with no registered ad is ignored.
        if (ad != null) {
            ad.onClicked();
        }
    }

    public BaseNativeAd getAd(AdHandler ad) {
        return AdManager2.instance().getNativeAd(ad);
    }
}
