/*
 * Gives the base ad the setters a loader uses to fill in its content, registrars and view. After
 * the ad is built this way, it is attached through the inherited registerView or registerHolder
 * and torn down with release(). The getter overrides return the same fields as the base class.
 */
package app.ads.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ads.core.AdHandler;

public class NativeAd extends BaseNativeAd {
  public NativeAd(Context context, AdHandler controller) {
    super(context, controller);
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setIcon(Bitmap icon) {
    this.icon = icon;
  }

  public void setExtraData(Object extraData) {
    this.extraData = extraData;
  }

  /**
   * Sets the callback that registerView delegates to. AdRegistrar below serves the same role for
   * registerHolder.
   */
  public void setViewRegistrar(ViewRegistrar viewRegistrar) {
    this.viewRegistrar = viewRegistrar;
  }

  @Override
  public String getAdvertiser() {
    return this.advertiser;
  }

  /**
   * Appends to the base list, so it must be called before release(), which sets keywords to null.
   * A null argument makes addAll throw.
   */
  public void addKeywords(List<String> keywords) {
    this.keywords.addAll(keywords);
  }

  public void setAdView(View adView) {
    this.adView = adView;
  }

  @Override
  public String getCallToAction() {
    return this.callToAction;
  }

  public void setAdRegistrar(BaseNativeAd.AdRegistrar adRegistrar) {
    this.adRegistrar = adRegistrar;
  }

  public BaseNativeAd.VideoAdListener getVideoAdListener() {
    return this.videoAdListener;
  }

  /**
   * Returns the same controller as the inherited getAdController.
   */
  public AdHandler getController() {
    return this.adController;
  }

  @Override
  public View getAdView() {
    return this.adView;
  }

  public Object getExtraData() {
    return this.extraData;
  }

  public void setAdvertiser(String advertiser) {
    this.advertiser = advertiser;
  }

  public void setCallToAction(String callToAction) {
    this.callToAction = callToAction;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public String getPrice() {
    return this.price;
  }

  public void setPrice(String price) {
    this.price = price;
  }
}
