// Stand-in for the SDK environment (its build-time values are not part of this code): settings in KeyValueStore, empty unless set.
package com.sdkenv;

import com.adid.util.DeviceInfo;

import app.device.KeyValueStore;

public final class AppEnv {
    private AppEnv() {
    }

    public static String getAppSecret() {
        return KeyValueStore.getString("sdkenv.secret", "");
    }

    /** The endpoint stored under key, else the default. */
    public static String getEndpoint(String key, String defaultValue) {
        return KeyValueStore.getString(key, defaultValue);
    }

    public static String getOs() {
        return "android";
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    public static String getEventTag() {
        return KeyValueStore.getString("sdkenv.eventTag", "");
    }

    public static String getChannel() {
        return KeyValueStore.getString("sdkenv.channel", "");
    }
}
