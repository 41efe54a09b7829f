/*
 * Every method ends in one of three routes. debug and info write to the Android log only while
 * debugEnabled is true; warn and error always write. d, i, w, e, log and logError are aliases for
 * those routes. Tags pass through formatTag, which turns null into an empty tag. Messages pass
 * through String.valueOf, so a null message logs as "null".
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/** The library's log: debug output only when debugging is on, warnings and errors always. */
public class Logger2 {
    public static boolean DEBUG = false;
    /**
     * This flag is public and mutable, so any caller can switch debug and info output on or off at
     * run time. It starts off.
     */
    public static boolean debugEnabled = false;

    public static String formatTag(String tag) {
        return tag == null ? "" : tag;
    }

    public static String tagOf(String tag) {
        return formatTag(tag);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            // The Throwable may be null, as the two-argument overloads pass it.
            Log.d(formatTag(tag), String.valueOf(msg), t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(formatTag(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(formatTag(tag), String.valueOf(msg), t);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        warn(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(formatTag(tag), String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
