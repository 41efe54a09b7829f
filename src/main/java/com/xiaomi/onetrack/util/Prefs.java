/*
 * Reads and writes the library's state in one private preferences file. The file is looked up
 * through AppContext's context on every call, so AppContext.init must have run first. Unset
 * strings read as empty and unset longs as zero. Writes use apply, so the in-memory value changes
 * at once and reaches disk in the background.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.core.AppContext;

/** The library's settings and state, kept in the app's shared preferences. */
public class Prefs {
    static final String FILE = "onetrack";
    private static final String LAST_EVENT_TIME = "last_event_time";
    private static final String CONFIG_JSON = "config_json";
    private static final String CONFIG_VERSION = "config_version";
    private static final String NEXT_FETCH_TIME = "next_fetch_time";
    private static final String CONFIG_TEXT = "config_text";
    private static final String FETCH_TIME = "fetch_time";
    private static final String SLOT_X = "slot_x";
    private static final String SLOT_Y = "slot_y";
    private static final String SLOT_BB = "slot_bb";

    /**
     * Within a process, getSharedPreferences returns the same cached instance for the same file
     * name, so looking it up on each access does not reopen the file.
     */
    static SharedPreferences get() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return get().getString(key, "");
    }

    /**
     * apply reports no failure. A read right after the write already sees the new value.
     */
    public static void putString(String key, String value) {
        get().edit().putString(key, value).apply();
    }

    /**
     * The keys written as longs (last event time, next fetch time, fetch time) must not be read
     * with getString, because SharedPreferences throws ClassCastException when the types differ.
     */
    private static void putLong(String key, long value) {
        get().edit().putLong(key, value).apply();
    }

    public static void setLastEventTime(long time) {
        putLong(LAST_EVENT_TIME, time);
    }

    public static String getConfigJson() {
        return getString(CONFIG_JSON);
    }

    public static void setConfigJson(String json) {
        putString(CONFIG_JSON, json);
    }

    public static void setConfigVersion(String version) {
        putString(CONFIG_VERSION, version);
    }

    /**
     * Returns zero when no fetch time has ever been stored.
     */
    public static long getNextFetchTime() {
        return get().getLong(NEXT_FETCH_TIME, 0);
    }

    public static void setNextFetchTime(long time) {
        putLong(NEXT_FETCH_TIME, time);
    }

    public static String getConfigText() {
        return getString(CONFIG_TEXT);
    }

    public static void saveConfigText(String text) {
        putString(CONFIG_TEXT, text);
    }

    public static void saveFetchTime(long time) {
        putLong(FETCH_TIME, time);
    }

    public static String getSlotX() {
        return getString(SLOT_X);
    }

    public static String getSlotY() {
        return getString(SLOT_Y);
    }

    public static String getSlotBB() {
        return getString(SLOT_BB);
    }
}
