package com.config;

import app.config.ui.XmlValueParser;
import app.process.SettingsStore;

/** A value of the server's config (SettingsStore.loadConfig), "" when it has none. */
public class ServerConfig {

    public static String getValue(String key) {
        XmlValueParser config = SettingsStore.loadConfig();
        return config != null ? config.getValue(key, "") : "";
    }
}
