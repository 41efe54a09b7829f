/*
 * Wraps one Activity so callers can ask for its screen width, which ScreenMetrics works out for
 * that activity on each call.
 */
package app.device;

import android.app.Activity;

import app.process.ScreenMetrics;

/** Screen facts of an Activity, read through ScreenMetrics. */
public final class SystemInfo {
    private final Activity activity;

    private SystemInfo(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new wrapper; nothing is cached.
     */
    public static SystemInfo from(Activity activity) {
        return new SystemInfo(activity);
    }

    public int getScreenWidth() {
        return ScreenMetrics.getScreenWidth(activity);
    }
}
