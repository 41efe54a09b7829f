/*
 * Holds one native ad's display content (texts, bitmaps, keywords, container view) and links it to
 * the callbacks that attach the ad to views and to an AdHandler. A subclass fills in the content,
 * and a caller then attaches the ad with registerView or registerHolder. Each of these passes the
 * views to its registrar if one is set, and then, if the controller reports a position other than
 * -1, shows a message and records an impression. release() cancels the controller, frees the
 * bitmap and clears the references.
 */
package app.ads.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.device.Logger2;
import ads.core.AdHandler;
import app.protect.strings.codec.impl.StringDecoder;
import app.protect.strings.codec.impl.StringDecoder2;

public class BaseNativeAd {
  public String title;
  public String body;
  public String callToAction;
  public String socialContext;
  public Bitmap icon;
  public Bitmap image;
  /**
   * Starts as an empty list, but release() empties it and sets it to null.
   */
  public List<String> keywords = new ArrayList<>();
  public String advertiser;
  public View adView;
  public String price;
  public Object extraData;
  public ViewRegistrar viewRegistrar;
  public AdRegistrar adRegistrar;
  public AdBinder binder;
  public VideoAdListener videoAdListener;
  public AdExtras extras;
  public AdHandler adController;

  /**
   * Leaves adController null, so release and both register methods skip every controller step.
   */
  public BaseNativeAd() {
  }

  public BaseNativeAd(Context context, AdHandler controller) {
    this.adController = controller;
  }

  public Bitmap getIcon() {
    return this.icon;
  }

  public void setImage(Bitmap image) {
    this.image = image;
  }

  public String getAdvertiser() {
    return this.advertiser;
  }

  public String getTitle() {
    return this.title;
  }

  public String getBody() {
    return this.body;
  }

  public Bitmap getImage() {
    return this.image;
  }

  public String getCallToAction() {
    return this.callToAction;
  }

  public List<String> getKeywords() {
    return this.keywords;
  }

  /**
   * The controller is cancelled first and disposed last, around the clearing of the references.
   * adController itself is never set to null, so a second call cancels and disposes it again.
   */
  public void release() {
    if (this.adController != null) {
      this.adController.cancel();
    }

    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 32));

    // The isRecycled check means a second release does not recycle the bitmap again.
    if (this.image != null && !this.image.isRecycled()) {
      this.image.recycle();
    }
    this.image = null;

    this.icon = null;

    if (this.extraData != null) {
      this.extraData = null;
    }
    if (this.keywords != null) {
      // Clearing before dropping the reference also empties the list for any caller still holding
      // what getKeywords returned.
      this.keywords.clear();
      this.keywords = null;
    }
    if (this.extras != null) {
      this.extras = null;
    }
    if (this.viewRegistrar != null) {
      this.viewRegistrar = null;
    }
    if (this.binder != null) {
      this.binder = null;
    }
    if (this.videoAdListener != null) {
      this.videoAdListener = null;
    }
    if (this.adController != null) {
      this.adController.dispose();
    }
    if (this.adView != null) {
      this.adView = null;
    }
  }

  public View getAdView() {
    return this.adView;
  }

  public void setBinder(AdBinder binder) {
    this.binder = binder;
  }

  public String getSocialContext() {
    return this.socialContext;
  }

  /**
   * Casts the params to FrameLayout.LayoutParams, so params of any other non-null type throw
   * ClassCastException.
   */
  public void registerViewAny(ViewGroup fab, List<View> views, ViewGroup.LayoutParams fabParams) {
    registerView(fab, views, (FrameLayout.LayoutParams) fabParams);
  }

  public AdHandler getAdController() {
    return this.adController;
  }

  public String getPrice() {
    return this.price;
  }

  /**
   * The registrar call is optional. The message and impression steps below run whether or not a
   * registrar is set.
   */
  public void registerHolder(AdViewHolder holder, List<View> holderViews, FrameLayout.LayoutParams fabParams) {
    if (this.adRegistrar != null) {
      this.adRegistrar.registerAd(holder, holderViews, fabParams);
    }

    // A position of -1 skips both the message and the impression.
    if (this.adController != null && this.adController.getAdPosition() != -1) {
      if (this.adController.isEnabled()) {
        this.adController.showMessage(StringDecoder2.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 226));
      } else {
        this.adController.showMessage(StringDecoder.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 206));
      }
      // Runs once per register call, after either message branch, so registering the same ad twice
      // records two impressions.
      this.adController.recordImpression();
    }
  }

  /**
   * Mirrors registerHolder but uses the ViewRegistrar and takes a plain ViewGroup instead of an
   * AdViewHolder.
   */
  public void registerView(ViewGroup holder, List<View> holderViews, FrameLayout.LayoutParams fabParams) {
    if (this.viewRegistrar != null) {
      this.viewRegistrar.registerAd(holder, holderViews, fabParams);
    }

    if (this.adController != null && this.adController.getAdPosition() != -1) {
      if (this.adController.isEnabled()) {
        this.adController.showMessage(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 213));
      } else {
        this.adController.showMessage(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 193));
      }
      this.adController.recordImpression();
    }
  }

  /**
   * AdBinder and AdExtras have no methods and are only stored, then cleared by release().
   */
  public interface AdBinder {
  }

  public interface AdExtras {
  }

  public interface AdRegistrar {
    void registerAd(AdViewHolder holder, List<View> views, FrameLayout.LayoutParams params);
  }

  /**
   * Stored in videoAdListener, which release() clears. No code in this class calls these methods.
   */
  public interface VideoAdListener {
    void onVideoLoad();

    void onVideoAdStartPlay();

    void onVideoAdComplete();

    void onVideoError(int code, String message);

    void onVideoAdPaused();

    void onVideoAdContinuePlay();
  }

  public interface ViewRegistrar {
    void registerAd(ViewGroup group, List<View> views, FrameLayout.LayoutParams fabParams);
  }
}
