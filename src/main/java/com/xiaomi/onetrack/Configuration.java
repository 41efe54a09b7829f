package com.xiaomi.onetrack;

/** What the host app tells the library at start: its app id. */
public class Configuration {
    private final String appId;

    public Configuration(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return appId;
    }

    public String getChannel() {
        return "";
    }

    public String getPluginId() {
        return "";
    }

    public boolean isInternational() {
        return false;
    }

    public OneTrack.Mode getMode() {
        return OneTrack.Mode.APP;
    }
}
