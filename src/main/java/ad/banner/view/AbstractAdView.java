/*
 * Base for native ad views whose subclasses create their own views and layout. initialize runs
 * initViews and then buildLayout. render fills in the ad's image or media view and binds a holder,
 * and setAdvertiser hands the finished view to an AdEventListener together with the subclass's
 * layout name. The registered flag is set only by bindHolder and is what isReady reports, so a
 * view counts as ready only after a holder has been bound.
 */
package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.vinterface.util.ad.NativeAdData;

import app.ads.feed.view.AdViewHolder;
import app.ads.feed.view.NativeAd;
import app.core.config.ConfigResolver;
import sdk.ads.core.manager.AdEventListener;
import sdk.core.base.util.view.ViewUtils;

/** A native ad view its subclass lays out (initViews, then buildLayout); render shows the ad and registers its views. */
public abstract class AbstractAdView extends BaseNativeAd {

    public static final ConfigResolver decryptor = ConfigResolver.getInstance();

    public AbstractAdView(@NonNull Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    public abstract String getLayoutName();

    public abstract boolean buildLayout();

    public abstract void initViews();

    @Override
    public void initialize() {
        // initViews runs before buildLayout, and the boolean that buildLayout returns is not used.
        initViews();
        buildLayout();
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? null : nativeAd.getTitle();
    }

    @Override
    public void bindHolder(AdViewHolder holder) {
        // The holder's view must carry FrameLayout.LayoutParams; otherwise this cast throws
        // ClassCastException before registered is set.
        nativeAd.registerHolder(holder, views, (FrameLayout.LayoutParams) holder.getView().getLayoutParams());
        registered = true;
    }

    @Override
    public void loadAd(NativeAdData data, String doc) {
        bind(data);
    }

    @Override
    public boolean isReady() {
        return registered;
    }

    @Override
    public void render(NativeAdData data) {
        setAdResources(data);
        bindHolder(holderBuilder.build());
    }

    @Override
    public void setAdResources(NativeAdData data) {
        Bitmap image = nativeAd.getImage();
        if (image != null) {
            setImageViewParams(image);
        }
        View adView = nativeAd.getAdView();
        if (adView != null) {
            // The view is detached first because an Android view can have only one parent, and
            // adding a view that still has a parent throws IllegalStateException.
            ViewUtils.removeFromParent(adView);
            setMediaViewParams(adView);
        }
    }

    /** Shows the ad: renders it, then hands this view to the advertiser's layout. */
    public void setAdvertiser(AdEventListener advertiser) {
        bind(null);
        advertiser.attachAdView(this, getLayoutName());
    }

    /** The ad's logo (its icon) in the logo row. */
    public void setGGLogo(LinearLayout logoLayout) {
        if (nativeAd != null && nativeAd.getIcon() != null) {
            ImageView logo = new ImageView(getContext());
            logo.setImageBitmap(nativeAd.getIcon());
            logoLayout.addView(logo);
        }
    }
}
