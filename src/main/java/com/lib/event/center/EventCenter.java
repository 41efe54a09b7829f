/*
 * Holds one lazily created EventCenter whose sdk field is a fixed bridge object. init hands that
 * bridge the context, and both event overloads pass the context, the event type and, when given,
 * the string map to it unchanged.
 */
package com.lib.event.center;

import android.content.Context;

import com.telvirix.UmengAnalyticsBridge;

import java.util.HashMap;

import app.analytics.module.AnalyticsSdk;

/** Hands the app's analytics events to the analytics SDK bridge. */
public class EventCenter {
    public static EventCenter instance;
    public final AnalyticsSdk sdk = new UmengAnalyticsBridge();

    public static EventCenter getInstance() {
        if (instance == null) {
            instance = new EventCenter();
        }
        return instance;
    }

    public void init(Context context) {
        sdk.init(context);
    }

    public void event(Context context, String type, HashMap<String, String> map) {
        sdk.event(context, type, map);
    }

    public void event(Context context, String type) {
        sdk.event(context, type);
    }
}
