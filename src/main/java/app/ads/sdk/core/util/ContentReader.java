package app.ads.sdk.core.util;

import android.content.Context;

import app.device.KeyValueStore;

/** Looks up which config entry holds a page's content, from the app's saved settings. */
public class ContentReader {
    private static ContentReader instance;

    public static synchronized ContentReader getInstance(Context context) {
        if (instance == null) {
            instance = new ContentReader();
        }
        return instance;
    }

    public String get(String name) {
        return KeyValueStore.getString(name, "");
    }
}
