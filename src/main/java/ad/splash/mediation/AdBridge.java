package ad.splash.mediation;

import ad.sdk.loader.request.AdEventType;
import ad.sdk.loader.request.AdRegistry;
import ads.core.AdRequest;

public class AdBridge {
    public void start(AdRequest request) {
        AdHandler.getInstance().start(request);
    }

    public void stop(AdRequest request) {
        request.stop();
    }

    public void show(AdRequest request) {
        AdHandler.getInstance().show(request);
    }

    public boolean isSupported(String... params) {
        return true;
    }

    public void onEvent(AdRequest request, AdEventType type) {
        AdHandler.getInstance().onEvent(request, type);
    }

    public void destroy(AdRequest request) {
        if (request != null) {
            request.destroy();
            AdRegistry.getInstance().remove(request.getKey());
        }
    }
}
