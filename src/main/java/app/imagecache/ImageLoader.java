/*
 * Shows a native ad's visual inside this view and then hands the view on for display. Construction
 * calls setAdResources(null) when shouldShowAd() allows it. That method picks the ad's own view
 * first, then a bitmap the ad already holds, and only then downloads from getImageUrl(). A
 * successful download caches the bitmap on nativeAd, sets imageShown, registers the built holder
 * and calls showAd, which restarts adHandler and attaches this view to a listener or to
 * AdManager2. onAttached repeats the register-and-show step whenever imageShown is already set, so
 * the inherited fields nativeAd, adHandler, builder, position and imageShown carry the state
 * between these calls.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fy.fgpk.mi.R;

import java.util.List;

import ads.base.core.text.codec.StringDecoder;
import ads.base.core.text.codec.StringDecoder2;
import app.ui.autosize.TextViewHelper;
import ads.sdk.common.util.image.ImageDownloader;
import app.device.Logger2;
import app.ads.feed.view.AdViewHolder;
import app.ads.feed.view.NativeAd;
import sdk.ads.core.manager.AdEventListener;
import sdk.ads.core.manager.AdHandler;
import sdk.ads.core.manager.AdManager2;

public abstract class ImageLoader extends NativeAdView {
    /**
     * Passes null attributes down the chain to the four-argument constructor, where media setup
     * may start.
     */
    public ImageLoader(@NonNull Context context, NativeAd adSlot) {
        this(context, null, adSlot);
    }

    // First non-empty entry of the list, otherwise the value of getBody().
    public String getImageUrl() {
        // Returns null only when nativeAd is missing; a null list, an empty list or one holding
        // only empty strings all fall through to getBody(), which may itself be empty.
        if (nativeAd != null) {
            List<String> keywords = nativeAd.getKeywords();
            if (keywords != null && keywords.size() > 0) {
                for (String keyword : keywords) {
                    if (!TextUtils.isEmpty(keyword)) return keyword;
                }
            }
            return nativeAd.getBody();
        }
        return null;
    }

    /**
     * Only the download branch calls showAd itself; the ad-view and cached-bitmap branches just
     * set imageShown and rely on onAttached to register and show.
     */
    @Override
    public void setAdResources(AdEventListener adInfo) {
        View view = this.nativeAd.getAdView();
        if (view != null) {
            // A View can belong to only one parent, so it is detached from any earlier parent
            // before being passed to setMediaViewParams.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            imageShown = true;
            setMediaViewParams(view);
        }
        else {
            String url = getImageUrl();
            if (this.nativeAd.getImage() != null)
            {
                imageShown = true;
                setImageViewParams(this.nativeAd.getImage());
            }
            else if (!TextUtils.isEmpty(url)) {
                // The callback runs after this method returns and captures adInfo, which is null
                // when the constructor started the load.
                loadImage(url, new ImageDownloader.LoadCallback() {
                    @Override
                    public void onSuccess(String originalUrl, Bitmap bitmap) {
                        // adHandler can be null by the time the callback arrives; the result is
                        // then only logged and the bitmap is discarded.
                        if (adHandler == null) {
                            Logger2.logNotice(StringDecoder2.decode(new byte[] {}, 155),
                                    StringDecoder2.decode(new byte[] {}, 127));
                            return;
                        }
                        if (bitmap == null) adHandler.reportError(StringDecoder2.decode(new byte[] {}, 110),
                                StringDecoder2.decode(new byte[] {}, 83),
                                "", "");
                        else if (bitmap.isRecycled()) {
                            adHandler.reportError(StringDecoder2.decode(new byte[] {}, 204),
                                    StringDecoder2.decode(new byte[] {}, 184),
                                    "","");
                        }
                        else {
                            // Storing the bitmap on the ad means a later setAdResources call takes
                            // the getImage() branch and skips the download.
                            nativeAd.setImage(bitmap);
                            imageShown = true;
                            setImageViewParams(bitmap);
                            // Registration comes before showAd here, in the same order that
                            // onAttached uses.
                            if (builder != null) {
                                registerView(builder.build());
                            }
                            showAd(adInfo, getAdId());
                        }
                    }

                    @Override
                    public void onError(String originalUrl, String error) {
                        if (adHandler == null) {
                            Logger2.logNotice(StringDecoder.decode(new byte[] {}, 81),
                                    StringDecoder.decode(new byte[] {}, 237));
                            return;
                        }
                        // An ad id other than -1 reports through the handler instance; with -1 the
                        // static reportError is used with the load stage and the unit id.
                        if (adHandler.getAdId() != -1) adHandler.reportError(StringDecoder2.decode(new byte[] {}, 206),
                                error, "", "");
                        else AdHandler.reportError(adHandler.get(StringDecoder.decode(new byte[] {}, 164)), AdHandler.Stage.TAG_LOAD, adHandler.getUnitId());
                    }
                });
            }
            else {
                // Reached when the ad has no view, no bitmap and no usable URL; errors are
                // reported with the same id split as in onError.
                if (adHandler.getAdId() != -1) adHandler.reportError(StringDecoder.decode(new byte[] {}, 51),
                        StringDecoder2.decode(new byte[] {}, 91), "", "");
                else AdHandler.reportError(adHandler.get(StringDecoder.decode(new byte[] {}, 93)), AdHandler.Stage.TAG_LOAD, adHandler.getUnitId());
            }
        }
    }

    /**
     * Replaces the ad's binder with an anonymous AdBinder that overrides nothing.
     */
    public void setDownloadListener(TextView buttonView) {
        nativeAd.setBinder(new NativeAd.AdBinder() {
        });
    }

    /**
     * Adds the source label first and the logo second, so in the LinearLayout the label sits
     * before the logo; the label is skipped when getSocialContext() is empty.
     */
    public void setGGLogo(LinearLayout bottomLayout) {
        if (nativeAd == null) return;
        if (!TextUtils.isEmpty(nativeAd.getSocialContext())) {
            TextView sourceView = new TextView(getContext());
            sourceView.setId(R.id.tv_source);
            sourceView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 103)));
            sourceView.setText(nativeAd.getSocialContext());
            sourceView.setPadding(TextViewHelper.dpToPx(getContext(), 5), 0, TextViewHelper.dpToPx(getContext(), 5), 0);
            sourceView.setGravity(Gravity.CENTER);
            sourceView.setTextColor(Color.WHITE);
            sourceView.setTextSize(10.0F);
            sourceView.setText(nativeAd.getSocialContext());
            LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomLayout.addView(sourceView, sourceParams);
        }
        // The logo height is fixed at 15dp; only its width depends on the icon.
        int bottomHeight = TextViewHelper.dpToPx(getContext(), 15f);
        int width;
        ImageView mediaView = new ImageView(getContext());
        if (nativeAd.getIcon() != null) {
            int iconWidth = nativeAd.getIcon().getWidth();
            int iconHeight = nativeAd.getIcon().getHeight();
            // Scale the logo width to keep the icon's aspect ratio.
            width = iconWidth * bottomHeight / iconHeight;
            mediaView.setImageBitmap(nativeAd.getIcon());
        }
        else {
            // With no icon, a bundled drawable is used at a fixed 30dp width.
            width = TextViewHelper.dpToPx(getContext(), 30f);
            mediaView.setImageResource(R.drawable.byf);
        }
        mediaView.setId(R.id.gbg);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(width, TextViewHelper.dpToPx(getContext(), 15f));
        logoParams.leftMargin = TextViewHelper.dpToPx(getContext(), 10f);
        bottomLayout.addView(mediaView, logoParams);
    }

    // Negative configured values fall back to 1000.
    public int getDisplayWidth(AdHandler handler) {
        // -1 is the default for a missing value, so both an absent and a negative setting give
        // 1000; 0 is returned as 0, and 720 as 720.
        int value = handler.getInt(StringDecoder2.decode(new byte[] {}, 118), -1);
        return value < 0 ? 1000 : value;
    }

    /**
     * Each registration has its own try block, so a failure in the first, such as a
     * ClassCastException when the layout params are not FrameLayout.LayoutParams, still lets
     * registerViewAny run.
     */
    @Override
    public void registerView(AdViewHolder holder) {
        try {
            nativeAd.registerHolder(holder, position, (FrameLayout.LayoutParams) holder.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[] {}, 27), StringDecoder.decode(new byte[] {}, 132), e);
        }
        try {
            nativeAd.registerViewAny((ViewGroup) holder.getView(), position, holder.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[] {}, 119), StringDecoder.decode(new byte[] {}, 175), e);
        }
    }

    @Override
    public void showAd(AdEventListener adInfo, String origin) {
        if (adHandler != null) {
            // stop() then start() restarts the handler on every show, including repeated calls for
            // the same view.
            adHandler.stop();
            adHandler.start();
            if (adHandler.getAdId() != -1) {
                // loadNext() runs only when neither configured value matches its expected string,
                // ignoring case.
                if (!StringDecoder2.decode(new byte[] {}, 152)
                        .equalsIgnoreCase(adHandler.get(StringDecoder.decode(new byte[] {}, 102)))
                        && !StringDecoder2.decode(new byte[] {}, 177)
                        .equalsIgnoreCase(adHandler.get(StringDecoder.decode(new byte[] {}, 126))))
                    adHandler.loadNext();
            }
            else {
                // An ad id of -1 is reported at the show stage instead of loading the next ad.
                AdHandler.reportError(adHandler.get(StringDecoder2.decode(new byte[] {}, 249)), AdHandler.Stage.TAG_SHOW, adHandler.getUnitId());
            }
        }
        // Attaching happens even when adHandler is null, and any exception is logged, not thrown.
        try {
            if (adInfo != null) {
                adInfo.attachAdView(this, origin);
            }
            else {
                // With no listener, as on the constructor path, the view is handed to the
                // AdManager2 singleton.
                AdManager2.instance().addAdView(this, origin);
            }
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[] {}, 69), StringDecoder2.decode(new byte[] {}, 20), e);
        }
    }

    /**
     * The view's own context is passed to the shared ImageDownloader, which reports back through
     * the callback.
     */
    public void loadImage(String url, ImageDownloader.LoadCallback callback) {
        ImageDownloader.getInstance().loadImage(getContext(), url, callback);
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView mediaView = new ImageView(context);
        // CENTER_CROP fills the view's bounds and crops whatever overflows them.
        mediaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setTag(StringDecoder.decode(new byte[] {}, 29));
        if (bitmap != null) {
            mediaView.setImageBitmap(bitmap);
        } else {
            // A null bitmap gives a plain coloured placeholder instead of an empty view.
            mediaView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 27)));
        }
        return mediaView;
    }

    @Override
    public void onAttached(AdEventListener adInfo) {
        // Does nothing until imageShown is set, so a pending download shows itself from its
        // success callback instead.
        if (imageShown) {
            if (builder != null) {
                registerView(builder.build());
            }
            showAd(adInfo, getAdId());
        }
    }

    public ImageLoader(@NonNull Context context, @Nullable AttributeSet attrs, NativeAd adSlot) {
        this(context, attrs, 0, adSlot);
    }

    public ImageLoader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, NativeAd adSlot) {
        super(context, attrs, defStyle, adSlot);
        // This runs inside the constructor, so overrides of setAdResources in subclasses execute
        // before those subclasses' own field initializers have run.
        if (shouldShowAd()) setAdResources(null);
    }
}
