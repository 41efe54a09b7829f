/*
 * Runnable that passes every cached event to an EventTracker and then empties the cache. It holds
 * the EventCache class lock while it reads the stored records, calls track with each record's two
 * fields and clears every cache file. It then resets the uploading flag so that a later upload can
 * be scheduled. If reading or tracking throws, the exception is logged, the clear is skipped and
 * the records stay for the next run.
 */
package com.xiaomi.onetrack.cache;

import java.util.List;

import org.json.JSONObject;

import app.ads.util.strings.codec.StringDecoder;
import app.ads.util.strings.codec.StringDecoder2;
import com.xiaomi.onetrack.api.EventTracker;
import com.xiaomi.onetrack.util.Logger2;

public final class CacheUploadTask implements Runnable {
    public final EventTracker callback;

    public CacheUploadTask(EventTracker callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Held from the read to the clear, so that no event saved meanwhile is cleared unread.
        synchronized (EventCache.class) {
            try {
                List<JSONObject> events = EventCache.readCachedEvents();
                if (events != null && events.size() > 0) {
                    for (JSONObject event : events) {
                        String eventName = event.optString(StringDecoder2.decode(new byte[]{}, 226));
                        String eventContent = event.optString(StringDecoder2.decode(new byte[]{}, 138));
                        this.callback.track(eventName, eventContent);
                    }
                }

                // Force is true so that today's file is deleted as well, since its records were
                // just passed to the callback.
                EventCache.clearCache(true);
            } catch (Exception ex) {
                Logger2.error(StringDecoder.timer(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 146) + ex.toString());
            }
        }

        // Outside the try and the lock, so it runs after a logged failure too; otherwise canUpload
        // would stay false and no further upload could start.
        EventCache.setUploading(false);
    }
}
