/*
 * Keeps the upload, config and server URLs in the settings. The getters return an empty string
 * when a URL is unset. updateConfig copies new values from a fetched config JSON.
 */
package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/** The servers the library talks to: settings, which the fetched app config may replace. */
public class ConfigSource {
    static final String UPLOAD_URL = "upload_url";
    static final String CONFIG_URL = "config_url";
    static final String SERVER_URL = "server_url";
    private static final ConfigSource INSTANCE = new ConfigSource();

    public static ConfigSource getInstance() {
        return INSTANCE;
    }

    public String getUploadUrl() {
        return Prefs.getString(UPLOAD_URL);
    }

    public String getConfigUrl() {
        return Prefs.getString(CONFIG_URL);
    }

    public String getServerUrl() {
        return Prefs.getString(SERVER_URL);
    }

    /**
     * Only keys present in the config are written, so a URL the config leaves out keeps its old
     * value. A present key is stored as text, even when it is empty.
     */
    public void updateConfig(JSONObject config) {
        for (String key : new String[]{UPLOAD_URL, CONFIG_URL, SERVER_URL}) {
            if (config.has(key)) {
                Prefs.putString(key, config.optString(key));
            }
        }
    }
}
