package app.sdk.report.core;

import app.device.KeyValueStore;

/** The app key and device id the stats server gave this install; kept across runs. */
public class CacheConfig {
    public static CacheConfig config;

    public static CacheConfig getConfig() {
        if (config == null) {
            config = new CacheConfig();
        }
        return config;
    }

    public String getAppKey() {
        return KeyValueStore.getString("stats_app_key", "");
    }

    public String getDeviceId() {
        return KeyValueStore.getString("stats_device_id", "");
    }

    public void set(String appKey, String deviceId) {
        KeyValueStore.putString("stats_app_key", appKey);
        KeyValueStore.putString("stats_device_id", deviceId);
    }
}
