/*
 * Runs posted Runnables one after another, in post order, on a single background HandlerThread
 * created on first use.
 */
package com.xiaomi.onetrack.storage.worker;

import android.os.Handler;
import android.os.HandlerThread;

import app.ads.util.StringDecoder;

public class TaskExecutor {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 63);
    private static Handler handler;
    private static String threadName = StringDecoder.decode(new byte[]{}, 99);

    private static void ensureHandler() {
        // The outer check skips the lock once the handler exists; the inner one stops two first
        // callers from each starting a thread.
        if (handler == null) {
            synchronized (TaskExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void execute(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
