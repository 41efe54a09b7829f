/*
 * Posts runnables to its own lazily created HandlerThread, separate from AsyncExecutor's. Tasks
 * posted here run in order on that single thread.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import app.ads.util.text.codec.StringDecoder2;

public class HandlerExecutor {
    private static final String TAG = StringDecoder2.bannerLimit(new byte[]{}, 178);
    private static Handler handler;
    private static String threadName = StringDecoder2.bannerLimit(new byte[]{}, 104);

    /**
     * It is private, so the first post is the only thing that creates the thread. A double null
     * check around the class lock keeps creation to one thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (HandlerExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
