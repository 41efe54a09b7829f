/*
 * Posts runnables to one lazily created background HandlerThread that all callers share. Tasks run
 * one at a time, in the order they were posted, on that thread rather than on the caller's.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.ads.util.text.codec.StringDecoder;
import app.ads.util.text.codec.StringDecoder2;

public class AsyncExecutor {
    private static final String TAG = StringDecoder2.bannerLimit(new byte[]{}, 165);
    private static Handler handler;
    private static String threadName = StringDecoder.timer(new byte[]{}, 122);

    /**
     * The handler is only created under the class lock and only after a second null check. Threads
     * that race on the first call therefore start a single HandlerThread.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (AsyncExecutor.class) {
                if (handler == null) {
                    Log.d(StringDecoder.timer(new byte[]{}, 169), StringDecoder.timer(new byte[]{}, 254) + Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(StringDecoder2.bannerLimit(new byte[]{}, 168), StringDecoder.timer(new byte[]{}, 92) + Thread.currentThread().getId());
        ensureHandler();
        // The runnable is only queued here, so post returns before it runs.
        handler.post(runnable);
    }
}
