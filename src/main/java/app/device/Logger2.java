/*
 * Static wrappers that pass a tag and message straight to android.util.Log, grouped by level: d,
 * debug and logDebug at debug; info, log, logInfo and logNotice at info; w and logWarning at warn;
 * both logError forms and logException at error.
 */
package app.device;

import android.util.Log;

/** The app's one log helper: every package's Logger2 calls land here and go to android.util.Log. */
public final class Logger2 {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Logger2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logNotice(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The Throwable forms hand the exception to Log.e, which also writes its stack trace.
     */
    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
