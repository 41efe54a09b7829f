package app.ad.feed.nativead.view;

import android.content.Context;

import app.ads.feed.view.NativeAd;
import app.sdk.ads.feed.overlay.StringDecoder2;

/** A native ad view the dispatcher picks by the ad's type; laid out as the overlay view. */
public class AdManager extends StringDecoder2 {

    public AdManager(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}
