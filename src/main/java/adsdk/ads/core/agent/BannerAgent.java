package adsdk.ads.core.agent;

import ads.core.ActivityProvider;
import ads.core.AdRequest;

/** Banners are template ads placed in the banner layout. */
public class BannerAgent extends MsgAgent {

    public void show(AdRequest request, ActivityProvider provider) {
        handleEvent(request);
    }
}
