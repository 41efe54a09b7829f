/*
 * Copies an event's name, app id, session id and payload text into an EventRecordBatch and queues
 * it as a task on the shared EventStore.
 */
package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.storage.EventStore;
import com.xiaomi.onetrack.storage.model.EventRecordBatch;

/** Hands a stored event's URL list to the URL store. */
public class EventUploader {
    private static final EventUploader INSTANCE = new EventUploader();

    public static EventUploader getInstance() {
        return INSTANCE;
    }

    public void add(EventData event) {
        // The payload must be non-null, since its toString is called.
        EventStore.getInstance().scheduleTask(new EventRecordBatch(event.getEventName(), event.getAppId(),
                event.getSessionId(), event.getPayload().toString()));
    }
}
