/*
 * Persists one event in the background, then adds it to EventUploader's queue. It logs the event's
 * name and payload and schedules an upload at the event's own priority. Any exception from these
 * steps is logged as an error and not rethrown.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.upload.EventUploader;
import com.xiaomi.onetrack.util.Logger2;

import app.ads.util.text.codec.StringDecoder;
import app.ads.util.text.codec.StringDecoder2;

public class EventSaveTask implements Runnable {
    public final EventData event;
    public final EventStore store;

    public EventSaveTask(EventStore eventStore, EventData eventData) {
        this.store = eventStore;
        this.event = eventData;
    }

    @Override
    public void run() {
        try {
            // Insertion comes first, so if it throws, the event is neither queued nor scheduled.
            EventStore.insertEvent(this.store, this.event);
            EventUploader.getInstance().add(this.event);
            Logger2.debug(StringDecoder.timer(new byte[]{}, 145), StringDecoder.timer(new byte[]{}, 240) + this.event.getEventName() + StringDecoder2.bannerLimit(new byte[]{}, 1) + this.event.getPayload().toString());
            UploadManager.getInstance().scheduleUpload(this.event.getPriority(), false);
        } catch (Exception e) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 130), StringDecoder.timer(new byte[]{}, 115), e);
        }
    }
}
