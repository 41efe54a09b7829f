package sdk.ads.core.manager;

import android.app.Activity;

import java.util.HashMap;

import app.ads.sdk.SdkManager;

/** The ads looked up by the game, and the Activity to use when no other is known. */
public class AdContext {

    public static final AdContext instance = new AdContext();
    public final HashMap<Integer, AdHandler> ads = new HashMap<>();

    public static AdContext getInstance() {
        return instance;
    }

    public void registerAd(AdHandler ad) {
        ads.put(ad.getAdId(), ad);
    }

    public Activity getDefaultActivity() {
        return SdkManager.getInstance().getActivity();
    }
}
