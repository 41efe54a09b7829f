/*
 * Stores tracked events in a SQLite table behind one shared instance and returns them in batches
 * for upload. init or getInstance creates the instance lazily; its constructor builds the
 * DatabaseHelper and queues an ExpiredRecordCleaner on TaskExecutor. Inserts, batch queries,
 * expiry deletes, deletes by id and upload marking each synchronize on dbHelper, so only one of
 * them touches the database at a time, whatever thread calls it. queryEvents keeps only rows whose
 * retry is due, as judged by isRetryDue, which takes the delay for each retry count from
 * UploadGate.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.UploadGate;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.upload.schedule.EventBatch;
import com.xiaomi.onetrack.storage.model.TrackRecord;
import com.xiaomi.onetrack.storage.worker.TaskExecutor;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import guard.runtime.text.codec.strings.StringDecoder;
import guard.runtime.text.codec.strings.StringDecoder2;

public class EventStore {
    private static final String TAG = null;
    private static final String TAG_EVENT = null;
    private static final int MAX_RETRY_TYPE = 4;
    private static final int MAX_DAYS = 7;
    private static final int MAX_CACHE_SIZE = 200 * 1024;
    /**
     * Upper bound on how many due records one queryEvents call returns.
     */
    private static final int MAX_QUERY_COUNT = 100;
    private static final int MAX_AGE = 60 * 5;
    private static EventStore instance;
    /**
     * Also the lock object for every synchronized database method below, so a second lock must not
     * be added around these calls.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Reachable only through init, so cleanup is queued once per process, on the first access to
     * the store.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        initAsync();
    }

    /**
     * Static bridge to the private insertEvent so code holding a store can insert into it; returns
     * the new row id, or -1 when the record is invalid or the insert fails.
     */
    public static long insertEvent(EventStore eventStore, TrackRecord trackRecord) {
        return eventStore.insertEvent(trackRecord);
    }

    /**
     * A delete with null where clause and args removes every row of the named table. It takes no
     * lock itself and relies on its caller, queryEvents, already holding dbHelper. Failures are
     * printed, not rethrown.
     */
    private void clearEvents() {
        try {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            writableDatabase.delete(StringDecoder.timer(new byte[]{}, 3), null, null);
            Logger2.i(StringDecoder2.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 164));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks rows in the given order, keeps those whose retry is due, and stops after
     * MAX_QUERY_COUNT kept rows. Rows that are not due are skipped and do not count toward the
     * limit. The result carries the kept count, the records and whether the scan hit the end of
     * the table; any failure returns null instead.
     */
    public EventBatch queryEvents() {
        synchronized (dbHelper) {
            Cursor query = null;
            try {
                SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                String table = StringDecoder.timer(new byte[]{}, 48);
                String orderBy = StringDecoder2.decode(new byte[]{}, 157);
                query = readableDatabase.query(table, null, null, null, null, null, orderBy);
                // Taken once, so every row in one batch is judged against the same instant.
                long now = System.currentTimeMillis();
                int typeColumn = query.getColumnIndex(StringDecoder2.decode(new byte[]{}, 155));
                query.getColumnIndex(StringDecoder.timer(new byte[]{}, 78));
                query.getColumnIndex(StringDecoder.timer(new byte[]{}, 59));
                query.getColumnIndex(StringDecoder.timer(new byte[]{}, 95));
                int timeColumn = query.getColumnIndex(StringDecoder.timer(new byte[]{}, 185));
                int eventNameColumn = query.getColumnIndex(StringDecoder.timer(new byte[]{}, 157));
                int priorityColumn = query.getColumnIndex(StringDecoder2.decode(new byte[]{}, 156));
                ArrayList<TrackRecord> records = new ArrayList<>();
                int count = 0;
                // Skipped rows do not stop the scan: if the first 150 rows are not yet due, the
                // loop keeps reading until it finds due rows or runs out.
                while (query.moveToNext()) {
                    int priority = query.getInt(priorityColumn);
                    long time = query.getLong(timeColumn);
                    if (isRetryDue(now, time, priority)) {
                        int type = query.getInt(typeColumn);
                        String eventName = query.getString(eventNameColumn);
                        TrackRecord trackRecord = new TrackRecord();
                        trackRecord.setEventName(eventName);
                        trackRecord.setType(type);
                        trackRecord.setTimestamp(time);
                        trackRecord.setPriority(priority);
                        records.add(trackRecord);
                        count++;
                        // Breaking here leaves the cursor on the row just kept, which is what the
                        // isAfterLast check below relies on.
                        if (count >= MAX_QUERY_COUNT) {
                            break;
                        }
                    }
                }
                // An empty batch counts as having reached the end of the table
                boolean reachedEnd = true;
                if (records.size() > 0) {
                    Logger2.i(StringDecoder.timer(new byte[]{}, 143), StringDecoder2.decode(new byte[]{27, 126, 10, 42, 75, 47, 15, 98, 13, 99, 10, 126, 17, 99, 67, 48, 89, 35, 70, 102, 92}, 124) + records.size());
                    // After a break at the limit the cursor still sits on a row, so isAfterLast is
                    // false and the batch is flagged as not complete; when the loop ran out of
                    // rows the cursor is past the last one and reachedEnd stays true.
                    if (!query.isAfterLast()) {
                        reachedEnd = false;
                    } else {
                        Logger2.i(StringDecoder2.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 111));
                    }
                }
                return new EventBatch(count, records, reachedEnd);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.w(StringDecoder.timer(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 243), e);
                clearEvents();
                return null;
            } catch (Exception e) {
                Logger2.e(StringDecoder.timer(new byte[]{}, 187), "", e);
                return null;
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
    }

    /**
     * Returns at once; the cleaner runs later on TaskExecutor's thread.
     */
    public void initAsync() {
        TaskExecutor.execute(new ExpiredRecordCleaner(this));
    }

    /**
     * Queries with an empty projection only to learn whether any row matches, then deletes with
     * the same selection and the single bound argument "4". Nothing is deleted when the count is
     * zero. Errors are logged and swallowed, so callers never see an exception.
     */
    public void deleteExpired() {
        synchronized (dbHelper) {
            Cursor query = null;
            try {
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                String selection = StringDecoder2.decode(new byte[]{}, 37);
                String[] selectionArgs = {Long.toString(4L)};
                String orderBy = StringDecoder.timer(new byte[]{}, 152);
                query = writableDatabase.query(StringDecoder2.decode(new byte[]{}, 171), new String[]{}, selection, selectionArgs, null, null, orderBy);
                if (query.getCount() != 0) {
                    int deleted = writableDatabase.delete(StringDecoder.timer(new byte[]{}, 228), selection, selectionArgs);
                    byte[] bArr = {-106, -14, -65, -48, -66, -41, -93, -52, -66, -13, -110, -4, -99, -6, -97, -19};
                    Logger2.i(StringDecoder2.decode(bArr, 215), StringDecoder.timer(new byte[]{}, 43) + deleted);
                }
                // Debug-only, and it costs one extra full count query.
                if (Logger2.DEBUG) {
                    Logger2.i(StringDecoder.timer(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 153) + getEventCount());
                }
            } catch (Exception e) {
                Logger2.e(StringDecoder2.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 192) + e);
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
    }

    /**
     * Counts rows with DatabaseUtils.queryNumEntries. It takes no lock itself; the methods above
     * call it while already holding dbHelper.
     */
    public long getEventCount() {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(readableDatabase, StringDecoder.timer(new byte[]{}, 68));
    }

    /**
     * Exposes the helper, and with it the object used as the lock by this class's database
     * methods.
     */
    public static DatabaseHelper getHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * Lazily creates the store with the application-wide context when nobody called init first.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked creation: the outer check skips locking once an instance exists, and the
     * inner check stops two threads that both passed the outer one from each building a store.
     */
    public static void init(Context c) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * Wraps the event in a LoadTask and queues it. Any Throwable thrown while queueing, such as a
     * rejected task, is logged and swallowed, so the caller is never interrupted.
     */
    public void scheduleTask(EventData eventData) {
        try {
            TaskExecutor.execute(new LoadTask(this, eventData));
        } catch (Throwable th) {
            Logger2.i(StringDecoder2.decode(new byte[]{}, 161), StringDecoder.timer(new byte[]{}, 1) + th.getMessage());
        }
    }

    /**
     * Rejects an invalid record with -1 before opening the database. Otherwise it copies id,
     * content, category, timestamp and event name into ContentValues and inserts one row.
     * SQLiteDatabase.insert gives the new row id, or -1 on a database error, and any Throwable
     * raised here also yields -1.
     */
    private long insertEvent(TrackRecord trackRecord) {
        synchronized (dbHelper) {
            try {
                if (!trackRecord.isValid()) {
                    Logger2.d(StringDecoder2.decode(new byte[]{}, 232), StringDecoder.timer(new byte[]{}, 53) + trackRecord.getCategory());
                    return -1;
                }
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.timer(new byte[]{}, 71), trackRecord.getId());
                contentValues.put(StringDecoder2.decode(new byte[]{}, 202), trackRecord.getContent());
                contentValues.put(StringDecoder2.decode(new byte[]{}, 110), trackRecord.getCategory());
                contentValues.put(StringDecoder.timer(new byte[]{}, 192), Long.valueOf(trackRecord.getTimestamp()));
                contentValues.put(StringDecoder2.decode(new byte[]{}, 184), trackRecord.getEventName());
                long rowId = writableDatabase.insert(StringDecoder2.decode(new byte[]{}, 201), null, contentValues);
                Logger2.i(StringDecoder.timer(new byte[]{}, 9), StringDecoder.timer(new byte[]{}, 101) + rowId);
                if (Logger2.DEBUG) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 243) + getEventCount());
                }
                return rowId;
            } catch (Throwable th) {
                Logger2.i(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 35) + th.getMessage());
                return -1;
            }
        }
    }

    /**
     * Deletes all the listed ids in one statement whose where clause is assembled from a prefix,
     * the ids joined by a separator, and a suffix. A null or empty list returns 0 without opening
     * the database; a failure is logged and also returns 0.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                // Only an initial capacity: digits of the first id plus one separator, times the
                // count, plus 16. For ids 12, 345, 6 that is (2 + 1) * 3 + 16 = 25; the builder
                // still grows if longer ids need more room.
                StringBuilder sb = new StringBuilder((Long.toString(ids.get(0).intValue()).length() + 1) * ids.size() + 16);
                sb.append(StringDecoder.timer(new byte[]{}, 154));
                sb.append(StringDecoder.timer(new byte[]{}, 96));
                sb.append(ids.get(0));
                for (int i = 1; i < ids.size(); i++) {
                    sb.append(StringDecoder.timer(new byte[]{}, 37));
                    sb.append(ids.get(i));
                }
                sb.append(StringDecoder.timer(new byte[]{}, 244));
                int deleted = writableDatabase.delete(StringDecoder2.decode(new byte[]{}, 178), sb.toString(), null);
                Logger2.i(StringDecoder2.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 23) + deleted);
                if (Logger2.DEBUG) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 182) + getEventCount());
                }
                // Number of rows actually removed, which is lower than the list size when some ids
                // no longer exist.
                return deleted;
            } catch (Exception e) {
                Logger2.w(StringDecoder2.decode(new byte[]{}, 134), StringDecoder.timer(new byte[]{}, 145) + e);
                return 0;
            }
        }
    }

    /**
     * Runs one formatted update per id inside a single transaction and marks it successful only
     * after every statement ran, so one failing id rolls back the updates for all of them. Every
     * Throwable ends up logged by the outer catch, and nothing reaches the caller.
     */
    public void markUploaded(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                if (ids != null && ids.size() > 0) {
                    StringDecoder2.decode(new byte[]{}, 11);
                    SQLiteDatabase writableDatabase = null;
                    try {
                        writableDatabase = dbHelper.getWritableDatabase();
                        writableDatabase.beginTransaction();
                        for (Integer id : ids) {
                            int intValue = id;
                            // The id is an Integer, so the formatted statement gets it as plain
                            // digits.
                            writableDatabase.execSQL(String.format(StringDecoder2.decode(new byte[]{}, 59), StringDecoder.timer(new byte[]{}, 130), StringDecoder.timer(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 86), StringDecoder.timer(new byte[]{}, 110), Integer.valueOf(intValue)));
                        }
                        writableDatabase.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger2.w(StringDecoder.timer(new byte[]{}, 251), StringDecoder.timer(new byte[]{}, 52) + e.getMessage());
                        if (writableDatabase != null) {
                            try {
                                writableDatabase.endTransaction();
                                writableDatabase.close();
                            } catch (Exception e2) {
                                Logger2.w(StringDecoder2.decode(new byte[]{-27, -127, -52, -93, -51, -92, -48, -65, -51, -128, -31, -113, -18, -119, -20, -98}, 164), StringDecoder2.decode(new byte[]{}, 97) + e2.getMessage());
                            }
                        }
                        return;
                    } catch (Throwable th) {
                        if (writableDatabase != null) {
                            try {
                                writableDatabase.endTransaction();
                                writableDatabase.close();
                            } catch (Exception e2) {
                                Logger2.w(StringDecoder.timer(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 169) + e2.getMessage());
                            }
                        }
                        throw th;
                    }
                    // Reached only after setTransactionSuccessful, so ending the transaction here
                    // commits all the updates.
                    try {
                        writableDatabase.endTransaction();
                        writableDatabase.close();
                    } catch (Exception e) {
                        Logger2.w(StringDecoder2.decode(new byte[]{28, 120, 53, 90, 52, 93, 41, 70, 52, 121, 24, 118, 23, 112, 21, 103}, 93), StringDecoder2.decode(new byte[]{}, 205) + e.getMessage());
                    }
                }
            } catch (Throwable th2) {
                Logger2.i(StringDecoder2.decode(new byte[]{}, 148), StringDecoder.timer(new byte[]{}, 86) + th2.getMessage());
            }
        }
    }

    // Records with a retry count of 1 to 3 become due once the delay for that count has passed
    public boolean isRetryDue(long now, long time, int priority) {
        // Worked cases: priority 0 or below is always due, 4 or above never is, and priority 2 is
        // due once the absolute gap between now and the stored time reaches
        // UploadGate.getRetryDelay(1). Because of Math.abs, a stored time in the future is judged
        // by its distance too.
        if (priority <= 0) {
            return true;
        }
        if (priority >= 4) {
            return false;
        }
        return Math.abs(now - time) >= UploadGate.getRetryDelay(priority - 1);
    }

    /**
     * Schema version 1. The database name and the create statement come from StringDecoder calls,
     * and no cursor factory is passed.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_CREATE_TIME = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_RETRY = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String TABLE_EVENTS = null;
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;

        public DatabaseHelper(Context ctx) {
            super(ctx, StringDecoder2.decode(new byte[]{}, 19), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this only when the database file does not exist yet, so
            // changes to the create statement do not reach existing installs.
            db.execSQL(StringDecoder.timer(new byte[]{}, 249));
        }

        /**
         * Called only if DATABASE_VERSION is raised above an installed version; as it stands, such
         * a bump would leave the existing table unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
