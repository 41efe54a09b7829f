package com.xiaomi.onetrack.util;

import android.os.Looper;

/** Where blocking device-id lookups may not run: the main thread. */
public class EnvUtils {
    public static boolean isRestricted() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
