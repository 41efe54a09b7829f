package com.xiaomi.onetrack.upload.schedule;

import com.xiaomi.onetrack.storage.model.TrackRecord;

import java.util.List;

/** One batch of stored URL records read for upload. */
public class EventBatch {
    public final int count;
    public final List<TrackRecord> records;
    public final boolean isLast;

    public EventBatch(int count, List<TrackRecord> records, boolean isLast) {
        this.count = count;
        this.records = records;
        this.isLast = isLast;
    }
}
