// Stand-in for the analytics SDK's MobclickAgent (not served): keeps the events it is sent, in order, for reading.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static PageMode pageMode = PageMode.AUTO;
    /** Each sent event: its id and its parameters (empty for onEvent). */
    public static final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(new java.util.AbstractMap.SimpleEntry<>(eventId, new HashMap<>(params)));
    }

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(new java.util.AbstractMap.SimpleEntry<>(eventId, new HashMap<String, Object>()));
    }
}
