/*
 * Keeps the ball's position and an enabled flag in one private preferences file, "mi_float".
 * Writes use apply, so the disk write happens later, while reads made right after already see the
 * new values in memory.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The float ball's saved position and on/off setting. */
public class FloatSettings {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mi_float", Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt("x", position.getX()).putInt("y", position.getY()).apply();
    }

    /** The saved position, or null before the first save. */
    public static MiFloatPosition getPosition(Context context) {
        SharedPreferences prefs = prefs(context);
        // Only "x" is checked, so a position counts as saved once x exists, and a missing y reads
        // as 0.
        if (!prefs.contains("x")) {
            return null;
        }
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs.getInt("x", 0));
        position.setY(prefs.getInt("y", 0));
        return position;
    }

    public static boolean isFloatEnabled(Context context) {
        // Defaults to true, so the ball stays enabled until something stores false.
        return prefs(context).getBoolean("enabled", true);
    }

    public static void setFloatEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("enabled", enabled).apply();
    }
}
