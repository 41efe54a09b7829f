package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Restarts the queued uploads when its broadcast arrives (delivered on the upload thread). */
public class UploadReceiver extends BroadcastReceiver {
    public final UploadHandler handler;

    public UploadReceiver(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new StartUploadTask(this).run();
    }
}
