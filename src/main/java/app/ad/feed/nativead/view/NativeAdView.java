package app.ad.feed.nativead.view;

import android.content.Context;

import java.util.List;

import app.ads.feed.view.BaseNativeAd;
import app.ads.feed.view.NativeAd;
import app.sdk.ads.feed.overlay.OverlayAdView;
import sdk.ads.core.manager.AdHandler;
import sdk.ads.core.manager.AdManager2;

/** The native ad view of a placement with two ads: shows the first one's native ad, laid out as the overlay view. */
public class NativeAdView extends OverlayAdView {

    public NativeAdView(Context context, String placementId) {
        super(context, firstAd(placementId));
    }

    private static NativeAd firstAd(String placementId) {
        List<AdHandler> ads = AdManager2.instance().platforms(placementId);
        BaseNativeAd nativeAd = ads.isEmpty() ? null : AdManager2.instance().getNativeAd(ads.get(0));
        return nativeAd instanceof NativeAd ? (NativeAd) nativeAd : null;
    }
}
