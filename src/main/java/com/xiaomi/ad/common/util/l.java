/*
 * Reads a system property by reflection, because android.os.SystemProperties is a hidden platform
 * class.
 */
package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

/** Reads system properties. */
public class l {
    public static String a(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            // Any failure, such as a missing class or method, gives the same empty default that is
            // passed to get.
            return "";
        }
    }
}
