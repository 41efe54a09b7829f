/*
 * Static helpers that forward named events to EventCenter, using the application taken from
 * SdkManager. Each sending method catches any Throwable and prints its stack trace, so a failure
 * in SdkManager or EventCenter never reaches the caller. The methods differ only in how they build
 * the event's data.
 */
package com.talmetec;

import android.text.TextUtils;

import com.config.ServerConfig;
import com.lib.event.center.EventCenter;

import java.util.HashMap;
import java.util.Map;

import app.ads.sdk.SdkManager;
import app.res.strings.codec.impl.StringDecoder;
import app.res.strings.codec.impl.StringDecoder2;

public final class AnalyticsHelper {

    private static boolean enabled = false;

    private AnalyticsHelper() {
    }

    /**
     * Each value is turned into a String by concatenation, so a null value is sent as the text
     * "null". A null data map sends an empty map.
     */
    public static void trackEvent(String type, Map<String, ?> data) {
        try {
            HashMap<String, String> map = new HashMap<>();
            if (data != null) {
                for (String key : data.keySet()) {
                    map.put(key, "" + data.get(key));
                }
            }
            EventCenter.getInstance().event(SdkManager.getInstance().getApplication(), type, map);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    // Reads the flag without acting on it.
    public static void checkEnabled() {
        if (enabled) {
            return;
        }

    }

    /**
     * One decoded event type gets four ServerConfig values attached under decoded keys. Any other
     * type is sent with no data at all.
     */
    public static void trackEventWithDeviceInfo(String type) {

        try {
            if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 60))) {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(new byte[]{}, 65), ServerConfig.getValue(StringDecoder.decode(new byte[]{}, 222)));
                map.put(StringDecoder.decode(new byte[]{}, 133), ServerConfig.getValue(StringDecoder2.decode(new byte[]{}, 34)));
                map.put(StringDecoder2.decode(new byte[]{}, 217), ServerConfig.getValue(StringDecoder2.decode(new byte[]{}, 97)));
                map.put(StringDecoder.decode(new byte[]{}, 24), ServerConfig.getValue(StringDecoder2.decode(new byte[]{}, 44)));
                EventCenter.getInstance().event(SdkManager.getInstance().getApplication(), type, map);
            } else {
                EventCenter.getInstance().event(SdkManager.getInstance().getApplication(), type);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Passes data through as given, with no string conversion, unlike trackEvent.
     */
    public static void reportEvent(String type, HashMap<String, String> data) {
        try {
            EventCenter.getInstance().event(SdkManager.getInstance().getApplication(), type, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
