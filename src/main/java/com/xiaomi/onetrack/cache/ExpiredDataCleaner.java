/*
 * Deletes stored rows older than midnight seven days ago, then records in UploadGate whether the
 * event store is now empty. All database work happens while holding the store helper's monitor, so
 * other code that locks the same helper cannot interleave with it.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import app.ads.util.text.codec.StringDecoder;
import app.ads.util.text.codec.StringDecoder2;
import com.xiaomi.onetrack.config.UploadGate;
import com.xiaomi.onetrack.util.Logger2;

public class ExpiredDataCleaner implements Runnable {
    public final EventStore store;

    public ExpiredDataCleaner(EventStore eventStore) {
        this.store = eventStore;
    }

    @Override
    public void run() {
        synchronized (EventStore.getHelper(this.store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventStore.getHelper(this.store).getWritableDatabase();
                // Cutoff: midnight seven days ago
                Calendar cutoff = Calendar.getInstance();
                cutoff.setTimeInMillis(System.currentTimeMillis());
                // The default Calendar is lenient, so going back past the year start rolls over.
                // For example, day 3 minus 7 gives day -4, which normalizes to late December of
                // the previous year.
                cutoff.set(Calendar.DAY_OF_YEAR, cutoff.get(Calendar.DAY_OF_YEAR) - 7);
                cutoff.set(Calendar.HOUR_OF_DAY, 0);
                cutoff.set(Calendar.MINUTE, 0);
                // Milliseconds are not cleared, so the cutoff keeps the current time's millisecond
                // part of 0 to 999.
                cutoff.set(Calendar.SECOND, 0);
                String selection = StringDecoder2.bannerLimit(new byte[]{}, 61);
                // The cutoff is bound as a string holding epoch milliseconds.
                String[] selectionArgs = {Long.toString(cutoff.getTimeInMillis())};
                cursor = writableDatabase.query(StringDecoder2.bannerLimit(new byte[]{}, 142), new String[0], selection, selectionArgs, null, null, StringDecoder.timer(new byte[]{}, 239));
                // The query only checks whether any row matches, so delete runs only when there is
                // something to remove.
                if (cursor.getCount() != 0) {
                    int deleted = writableDatabase.delete(StringDecoder2.bannerLimit(new byte[]{}, 170), selection, selectionArgs);
                    Logger2.debug(StringDecoder.timer(new byte[]{100, 65, 74, 110, 67, 88, 48, 119, 85, 84, 57, 101, 79, 86, 119, 117, 10}, 49), StringDecoder.timer(new byte[]{}, 104) + deleted);
                }
                // The count comes from the shared EventStore instance, not from the store field.
                long count = EventStore.getInstance().getCount();
                UploadGate.setStoreEmpty(count == 0);
                Logger2.debug(StringDecoder2.bannerLimit(new byte[]{}, 164), StringDecoder2.bannerLimit(new byte[]{}, 226) + count);
            } catch (Exception e) {
                Logger2.warn(StringDecoder.timer(new byte[]{}, 47), StringDecoder.timer(new byte[]{}, 120) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
