/*
 * Posts runnables to the main thread's message queue, now or after a delay, through one shared
 * Handler; schedule is the same as post, and schedule with a delay is the same as postDelayed.
 */
package app.device;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread through one main-looper Handler. */
public final class TaskScheduler {

    /**
     * Bound to the main looper when the class loads, so callers on any thread can post and the
     * work still runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void schedule(Runnable task) {
        handler.post(task);
    }

    public static void schedule(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
