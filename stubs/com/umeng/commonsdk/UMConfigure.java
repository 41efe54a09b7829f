// Stand-in for the analytics SDK's UMConfigure (not served): keeps the settings it is given; sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;
    public static String deviceId;
    public static String channel;
    public static int deviceType;
    public static boolean logEnabled;
    public static boolean processEvent;

    public static void init(Context context, String key, String id, int type, String ch) {
        appKey = key;
        deviceId = id;
        deviceType = type;
        channel = ch;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    /** The SDK's own device id: made once and kept in the app's private storage. */
    public static String getUmengZID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("zid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("zid", id).apply();
        }
        return id;
    }
}
