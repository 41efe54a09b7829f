package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.sdk.SdkManager;

/** Values kept in a named preferences file of the app. */
public final class LayoutCache {

    private LayoutCache() {
    }

    private static SharedPreferences prefs(String file) {
        return SdkManager.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getLayoutMode(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public static String getString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }
}
