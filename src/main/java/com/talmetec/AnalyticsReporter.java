/*
 * Passes the registry's two event calls to AnalyticsHelper: report goes to reportEvent with string
 * parameters, and store goes to trackEvent with object parameters.
 */
package com.talmetec;

import android.content.Context;

import java.util.HashMap;

import app.registry.classmap.StringTable;

/** The registry's event reporter: its events go to AnalyticsHelper. */
public final class AnalyticsReporter implements StringTable {

    @Override
    public void report(Context context, String name, HashMap<String, String> params) {
        // The context argument is not passed on.
        AnalyticsHelper.reportEvent(name, params);
    }

    @Override
    public void store(String name, HashMap<String, Object> params) {
        AnalyticsHelper.trackEvent(name, params);
    }
}
