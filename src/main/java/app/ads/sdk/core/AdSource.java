package app.ads.sdk.core;

/** An ad source: the platform and the app id its SDK is started with. */
public class AdSource {

    public String platformName;
    public String appId;

    public AdSource() {
    }

    public AdSource(String platformName, String appId) {
        this.platformName = platformName;
        this.appId = appId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getAppId() {
        return appId;
    }

    public String getData() {
        return appId;
    }
}
