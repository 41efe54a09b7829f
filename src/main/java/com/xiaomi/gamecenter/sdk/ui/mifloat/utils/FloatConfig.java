package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;

/** Whether the game lets the float ball show (meta-data "mi_float_allowed", on unless set false). */
public class FloatConfig {
    public static boolean isFloatAllowed(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            return meta == null || meta.getBoolean("mi_float_allowed", true);
        } catch (Exception e) {
            return true;
        }
    }
}
