/*
 * Reads and writes single boolean, int and string values in private SharedPreferences files named
 * by the caller; each call opens the file through the application context that SdkManager holds.
 */
package app.core.common.support.device;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.sdk.SdkManager;

// Values kept in named preference files (the notice dialog's show counters).
public final class TextHelper {
    private TextHelper() {
    }

    private static SharedPreferences prefs(String file) {
        return SdkManager.getInstance().getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        return prefs(file).getBoolean(key, defValue);
    }

    /**
     * apply() queues the disk write and returns at once, and a read right after the call already
     * sees the new value from the in-memory copy; putInt below works the same way.
     */
    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }
}
