package com.xiaomi.onetrack.upload.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Asks the scheduler to check the network and upload when its broadcast arrives. */
public class SchedulerReceiver extends BroadcastReceiver {
    private static final int MSG_UPLOAD = 10;
    public final UploadScheduler scheduler;

    public SchedulerReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).sendEmptyMessage(MSG_UPLOAD);
    }
}
