/*
 * Forwards ad lifecycle calls: start, show and attach events hand the request to the AdHandler
 * singleton, while stop and destroy act on the request itself.
 */
package ad.splash.mediation;

import ad.core.ads.api.AdCallback;
import ad.core.ads.api.SplashRegistry;
import ads.core.AdRequest;

public class AdBridge {
    public void start(AdRequest request) {
        AdHandler.getInstance().setParent(request);
    }

    public void stop(AdRequest request) {
        request.stop();
    }

    public void show(AdRequest request) {
        AdHandler.getInstance().setParent(request);
    }

    public boolean isSupported(String... params) {
        return true;
    }

    public void onEvent(AdRequest request, AdCallback.Slot type) {
        AdHandler.getInstance().onAttach(request);
    }

    /**
     * A null request is ignored, and the registry entry is removed by key only after the request
     * is destroyed.
     */
    public void destroy(AdRequest request) {
        if (request != null) {
            request.destroy();
            SplashRegistry.getInstance().removeAd(request.getKey());
        }
    }
}
