/*
 * Keeps the host app's application context and start-up configuration in static fields, so any
 * library code can ask about the app. init must run before the getters; until then getContext
 * returns null, and the methods that go through a field fail, except getAppVersion, which catches
 * the failure and gives "".
 */
package com.xiaomi.onetrack.core;

import android.content.Context;

import com.xiaomi.onetrack.Configuration;

/** The host app as the library sees it: its context and the configuration it started the library with. */
public class AppContext {
    private static Context context;
    private static Configuration configuration;

    public static void init(Context ctx, Configuration config) {
        // The application context is kept, not the one passed in, so an Activity given to init is
        // not held for as long as the library lives.
        context = ctx.getApplicationContext();
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static String getAppId() {
        return configuration.getAppId();
    }

    public static String getAppVersion() {
        // A failed package lookup gives an empty version string rather than an exception.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppInfo() {
        return context.getPackageName();
    }

    public static String getSlotO() {
        return "";
    }

    public static String getSlotP() {
        return "";
    }
}
