package com.landing;

import android.app.Activity;
import android.os.Bundle;

import app.ads.feed.view.BaseNativeAd;
import app.ads.feed.view.NativeAd;
import app.sdk.ads.feed.overlay.OverlayAdView;
import sdk.ads.core.manager.AdHandler;
import sdk.ads.core.manager.AdManager2;
import u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2;

/** The page of a native ad the dispatcher opens instead of a view: shows the ad with the id it is given; closing the ad ends it. */
public class AdLandingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra(u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 4), -1);
        AdHandler ad = AdManager2.instance().getAdById(id);
        BaseNativeAd nativeAd = ad == null ? null : AdManager2.instance().getNativeAd(ad);
        if (!(nativeAd instanceof NativeAd)) {
            finish();
            return;
        }
        OverlayAdView view = new OverlayAdView(this, (NativeAd) nativeAd);
        view.setOnCloseListener(this::finish);
        view.bind(null);
        setContentView(view);
    }
}
