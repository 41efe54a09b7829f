package com.xiaomi.onetrack.util;

/** Runs the library's background tasks on its one worker thread. */
public class AsyncExecutor {
    public static void execute(Runnable runnable) {
        com.xiaomi.onetrack.cache.AsyncExecutor.post(runnable);
    }
}
