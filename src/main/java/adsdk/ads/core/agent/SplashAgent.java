package adsdk.ads.core.agent;

import java.util.HashMap;

import ad.core.ads.api.SplashRegistry;
import ad.splash.mediation.AdHandler;
import ads.core.ActivityProvider;
import ads.core.AdRequest;

/** Splash ads: the network shows them as it loads them, so a load only marks them ready. */
public class SplashAgent extends BaseAgent {

    public InitAgent initAgent;

    public void prepare(AdRequest request) {
        request.onLoadSuccess();
    }

    public void open(AdRequest request, ActivityProvider provider) {
        SplashRegistry.getInstance().addAd(request.getAdKey(), request);
        if (provider != null) {
            AdHandler.getInstance().setParent(request, provider);
        } else {
            AdHandler.getInstance().setParent(request);
        }
    }

    /** A splash at start: the key, placement, type and time come from the app, not from an ad request. */
    public void start(String key, String placementId, String type, String time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("placementId", placementId);
        params.put("type", type);
        params.put("time", time);
        open(new AdRequest(params), null);
    }

    public void close() {
        if (AdHandler.getInstance().parent != null) {
            AdHandler.getInstance().dismiss();
        }
    }
}
