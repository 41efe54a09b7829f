package adsdk.ads.core.agent;

import ad.splash.mediation.AppConfig;
import app.ads.sdk.core.AdSource;

/** Starts the ad network SDK for an ad source; loads wait until it has answered. */
public class InitAgent {

    public boolean initialized;

    public interface InitCallback {
    }

    public void loadSource(AdSource source, final InitCallback callback) {
        AppConfig.getInstance().initialize(source.getAppId(), new AppConfig.InitListener() {
            @Override
            public void onSuccess() {
                initialized = AppConfig.getInstance().isReady();
            }
        });
    }
}
