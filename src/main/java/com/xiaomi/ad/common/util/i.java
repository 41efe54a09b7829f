/*
 * Reads and writes string values in one private SharedPreferences file, named when the instance is
 * made.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** String values kept in one SharedPreferences file. */
public class i {
    private final SharedPreferences prefs;

    public i(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String a(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void b(String key, String value) {
        // apply() queues the disk write and returns at once, but reads through these preferences
        // see the new value straight away.
        prefs.edit().putString(key, value).apply();
    }
}
