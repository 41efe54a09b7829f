package sdk.ads.core.manager;

import android.view.View;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import ads.core.ActivityProvider;
import app.ads.feed.view.AdViewHolder;
import app.ads.feed.view.BaseNativeAd;

/** The loaded native ads by ad id, and showing them in AdManager2's layouts. */
public class AdCache {

    public static final AdCache instance = new AdCache();
    public final ConcurrentHashMap<Integer, BaseNativeAd> ads = new ConcurrentHashMap<>();

    public static AdCache getInstance() {
        return instance;
    }

    public void addAd(int adId, BaseNativeAd ad) {
        ads.put(adId, ad);
    }

    public BaseNativeAd getAd(int adId) {
        return ads.get(adId);
    }

    public void clearAd(int adId) {
        ads.remove(adId);
    }

    public void removeAd(int adId) {
        BaseNativeAd ad = ads.remove(adId);
        if (ad != null) {
            ad.release();
        }
    }

    public void removeAd(String cacheKey) {
        removeAd(Integer.parseInt(cacheKey));
    }

    public boolean isReady(AdHandler ad) {
        return ads.containsKey(ad.getAdId());
    }

    /** Releases the native ads whose view is shown in the layout of that name. */
    public void destroyAd(String name) {
        for (Integer adId : ads.keySet()) {
            View view = ads.get(adId).getAdView();
            if (view != null && view.getParent() == AdManager2.instance().getLayout(name)) {
                removeAd(adId);
            }
        }
    }

    public boolean showAd(AdHandler ad, ActivityProvider listener) {
        BaseNativeAd nativeAd = ads.get(ad.getAdId());
        if (nativeAd == null) {
            ad.notifyFailure("", "");
            return false;
        }
        return handleAd(nativeAd, listener);
    }

    /** Puts the ad's view into its place and registers it, which starts the ad's own show. */
    public boolean handleAd(BaseNativeAd nativeAd, ActivityProvider listener) {
        View view = nativeAd.getAdView();
        if (view == null || listener == null) {
            return false;
        }
        listener.addView(view, ((ads.core.AdRequest) nativeAd.getAdController()).getPosition());
        nativeAd.registerHolder(new AdViewHolder(new AdViewHolder.Builder(view)), Collections.singletonList(view), null);
        return true;
    }
}
