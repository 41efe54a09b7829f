package sdk.platform.common.settings.agreement;

import app.ads.sdk.SdkManager;
import app.api.signed.RemoteConfig;

/** Opens the user agreement and the privacy policy over the screen in front. */
public class Config {
    private static final Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    public void openTerms() {
        RemoteConfig.obtain().openAlternate(SdkManager.getInstance().getActivity(), 0);
    }

    public void openPrivacy() {
        RemoteConfig.obtain().openNative(SdkManager.getInstance().getActivity(), 0);
    }
}
