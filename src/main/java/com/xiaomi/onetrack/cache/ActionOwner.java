package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the broadcasts that start an upload and hands them to the worker thread. */
public class ActionOwner extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AsyncExecutor.post(new ActionTask(this, intent));
    }
}
