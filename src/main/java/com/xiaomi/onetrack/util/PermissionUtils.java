/*
 * Checks the two phone permissions through the shared device permission helper. Each method only
 * reports whether the app holds the permission and asks for nothing.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;

/** The phone-state permission checks the device ids rest on. */
public class PermissionUtils {
    public static boolean hasPhoneStatePermission(Context context) {
        return app.device.PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasPhoneNumberPermission(Context context) {
        return app.device.PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_NUMBERS);
    }
}
