package app.sdk.common.account.identity;

import app.sdk.report.core.CacheConfig;

/** Takes the identity the stats server hands out and gives it to the upload's config. */
public class IdentityManager {
    public static IdentityManager instance;

    public static IdentityManager getInstance() {
        if (instance == null) {
            instance = new IdentityManager();
        }
        return instance;
    }

    public void fillCommonFields(String appKey, String deviceId, int source) {
        CacheConfig.getConfig().set(appKey, deviceId);
    }
}
