package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class ExpiredRecordCleaner implements Runnable {
    public final EventStore dbHelper;

    public ExpiredRecordCleaner(EventStore eventsDatabaseHelper) {
        this.dbHelper = eventsDatabaseHelper;
    }

    @Override
    public void run() {
        synchronized (EventStore.getHelper(this.dbHelper)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventStore.getHelper(this.dbHelper).getWritableDatabase();
                // Cutoff: midnight seven days ago
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) - 7);
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                long timeInMillis = instance.getTimeInMillis();
                String selection = StringDecoder2.decode(new byte[]{}, 117);
                String[] selectionArgs = {Long.toString(timeInMillis)};
                cursor = writableDatabase.query(StringDecoder2.decode(new byte[]{}, 83), new String[0], selection, selectionArgs, (String) null, (String) null, StringDecoder.decode(new byte[]{}, 212));
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(StringDecoder.decode(new byte[]{}, 20), selection, selectionArgs);
                    Logger2.info(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 47) + delete);
                }
                if (Logger2.debugEnabled) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 226) + this.dbHelper.getEventCount());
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
