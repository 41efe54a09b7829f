/*
 * Registers one static broadcast receiver for two intent actions. init creates the single instance
 * once, and its constructor queues a RegisterTask on AsyncExecutor with the application context.
 * register instead registers on the caller's thread straight away.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.AsyncExecutor;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class ReceiverRegistrar {
    private static final String TAG = StringDecoder.timer(new byte[]{}, 61);
    private static ReceiverRegistrar instance;
    private static BroadcastReceiver receiver = new ActionLogReceiver();

    private ReceiverRegistrar(Context context) {
        AsyncExecutor.execute(new RegisterTask(this, context.getApplicationContext()));
    }

    /**
     * Only the first call has any effect; contexts passed to later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            // sington
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.timer(new byte[]{}, 135));
        filter.addAction(StringDecoder2.decode(new byte[]{}, 163));

        // Every call registers the same shared receiver object with a new filter through the given
        // context.
        context.registerReceiver(receiver, filter);
    }
}
