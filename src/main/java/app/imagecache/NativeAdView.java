package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.core.AdRequest;
import app.ads.feed.view.AdViewHolder;
import app.ads.feed.view.NativeAd;
import sdk.ads.core.manager.AdEventListener;

/** A native ad's view: the ad, its request, the views to register; the subclass shows the ad's image, then the view. */
public abstract class NativeAdView extends FrameLayout {

    public NativeAd nativeAd;
    public AdRequest adHandler;
    public AdViewHolder.Builder builder;
    public List<View> position = new ArrayList<>();
    public boolean imageShown;

    public NativeAdView(Context context, AttributeSet attrs, int defStyle, NativeAd nativeAd) {
        super(context, attrs, defStyle);
        this.nativeAd = nativeAd;
        if (nativeAd != null && nativeAd.getController() != null) {
            adHandler = nativeAd.getController().getHandler();
        }
    }

    /** The ad is shown when it came with its request. */
    public boolean shouldShowAd() {
        return nativeAd != null && adHandler != null;
    }

    /** The place the view goes to: its request's position. */
    public String getAdId() {
        return adHandler == null ? null : adHandler.getPosition();
    }

    public abstract void setAdResources(AdEventListener adInfo);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    public abstract void registerView(AdViewHolder holder);

    public abstract void showAd(AdEventListener adInfo, String origin);

    public abstract void onAttached(AdEventListener adInfo);
}
