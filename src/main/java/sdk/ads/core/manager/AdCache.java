package sdk.ads.core.manager;

import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

import app.ad.feed.nativead.manager.NativeAdDispatcher;
import app.ads.feed.view.BaseNativeAd;

/** The loaded native ads by ad id; the native ad dispatcher shows them in its views. */
public class AdCache {

    public static final AdCache instance = new AdCache();
    public final ConcurrentHashMap<Integer, BaseNativeAd> ads = new ConcurrentHashMap<>();
    public final NativeAdDispatcher dispatcher = new NativeAdDispatcher();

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

    /** Closes the native ads whose dispatcher view is shown in the layout of that name. */
    public void destroyAd(String name) {
        for (Integer adId : ads.keySet()) {
            View view = dispatcher.getBaseNativeViewById(adId);
            if (view != null && view.getParent() == AdManager2.instance().getLayout(name)) {
                dispatcher.closeNativeAdById(adId);
                clearAd(adId);
            }
        }
    }

    public boolean showAd(AdHandler ad, AdEventListener listener) {
        BaseNativeAd nativeAd = ads.get(ad.getAdId());
        if (nativeAd == null) {
            ad.notifyFailure("", "");
            return false;
        }
        return dispatcher.dispatchNativeAd(ad, listener);
    }

    /** Hands the ad to the dispatcher, which shows it in a view of its own and registers it there. */
    public boolean handleAd(BaseNativeAd nativeAd, AdEventListener listener) {
        return dispatcher.openEmbeddedAd(nativeAd, listener);
    }
}
