package com.xiaomi.onetrack.util;

import android.content.Context;
import android.provider.Settings;

/** The system's own device id for this app. */
public class DeviceIdUtils {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
