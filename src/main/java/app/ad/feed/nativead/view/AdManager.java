package app.ad.feed.nativead.view;

import android.content.Context;

import app.ads.feed.view.NativeAd;
import app.sdk.ads.feed.overlay.OverlayAdView;

/** A native ad view the dispatcher picks by the ad's type; laid out as the overlay view. */
public class AdManager extends OverlayAdView {

    public AdManager(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}
