/*
 * Runs as a background task: it writes each URL record of a record batch into the event store,
 * then asks the upload scheduler to upload.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.storage.model.EventRecordBatch;
import com.xiaomi.onetrack.storage.model.TrackRecord;
import com.xiaomi.onetrack.upload.schedule.UploadScheduler;

/** Stores the URL records an event carries, then asks for an upload. */
public class LoadTask implements Runnable {
    public final EventStore store;
    public final EventData event;

    public LoadTask(EventStore store, EventData event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        // Any other event type, or a batch with no record list, is dropped before anything is
        // stored or scheduled.
        if (!(event instanceof EventRecordBatch) || ((EventRecordBatch) event).getRecords() == null) {
            return;
        }
        // Records are inserted one at a time. The upload is requested once, after all of them,
        // even when the list is empty.
        for (TrackRecord record : ((EventRecordBatch) event).getRecords()) {
            EventStore.insertEvent(store, record);
        }
        UploadScheduler.getInstance().requestUpload();
    }
}
