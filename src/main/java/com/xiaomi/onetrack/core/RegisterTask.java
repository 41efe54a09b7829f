/*
 * Wraps a context so that ReceiverRegistrar.register can be handed to an executor and called
 * later, off the caller's thread.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;

/** Registers the broadcast log off the caller's thread. */
public class RegisterTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public RegisterTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
