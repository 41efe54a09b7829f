/*
 * Runs an upload when handed an intent whose action matches either of two decoded action strings;
 * any other action does nothing. On a match it chooses a priority from the action, asks
 * UploadManager to schedule an upload and then asks UploadScheduler for one.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import app.ads.util.text.codec.StringDecoder;
import app.ads.util.text.codec.StringDecoder2;
import com.xiaomi.onetrack.upload.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class ActionTask implements Runnable {
    public final Intent intent;
    public final ActionOwner listener;

    public ActionTask(ActionOwner actionOwner, Intent intent) {
        this.listener = actionOwner;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The intent must carry an action, because equals is called on it directly.
        String action = this.intent.getAction();
        if (action.equals(StringDecoder.timer(new byte[]{}, 203)) || action.equals(StringDecoder.timer(new byte[]{}, 72))) {
            Logger2.debug(StringDecoder2.bannerLimit(new byte[]{}, 228), StringDecoder.timer(new byte[]{}, 200));
            // Priority is 0 when the action equals this third decoded string and 2 for every other
            // matching action; false is passed as the second flag in both cases.
            UploadManager.getInstance().scheduleUpload(!action.equals(StringDecoder2.bannerLimit(new byte[]{}, 102)) ? 2 : 0, false);
            UploadScheduler.getInstance().requestUpload();
        }
    }
}
