/*
 * Deletes stored rows older than midnight seven days ago, as a Runnable. It locks the helper
 * object that EventStore exposes, so it never runs against the database at the same time as other
 * code synchronizing on that helper. The query only checks whether any row matches before the
 * delete is issued.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class ExpiredRecordCleaner implements Runnable {
    public final EventStore store;

    public ExpiredRecordCleaner(EventStore store) {
        this.store = store;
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
                // Calendar.getInstance returns a lenient calendar, so a day of year below 1 rolls
                // back into the previous year, e.g. day 3 minus 7 gives day -4, which lands in
                // late December. Milliseconds are not reset, so the cutoff keeps the current
                // millisecond.
                cutoff.set(Calendar.DAY_OF_YEAR, cutoff.get(Calendar.DAY_OF_YEAR) - 7);
                cutoff.set(Calendar.HOUR_OF_DAY, 0);
                cutoff.set(Calendar.MINUTE, 0);
                cutoff.set(Calendar.SECOND, 0);
                long timeInMillis = cutoff.getTimeInMillis();
                String selection = StringDecoder2.decode(new byte[]{}, 117);
                String[] selectionArgs = {Long.toString(timeInMillis)};
                cursor = writableDatabase.query(StringDecoder2.decode(new byte[]{}, 83), new String[0], selection, selectionArgs, null, null, StringDecoder.decode(new byte[]{}, 212));
                // The delete reuses the same selection and the same cutoff argument as the query,
                // and runs only when the query found at least one row.
                if (cursor.getCount() != 0) {
                    int deleted = writableDatabase.delete(StringDecoder.decode(new byte[]{}, 20), selection, selectionArgs);
                    Logger2.info(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 47) + deleted);
                }
                if (Logger2.debugEnabled) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 226) + this.store.getEventCount());
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 106) + e);
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }
}
