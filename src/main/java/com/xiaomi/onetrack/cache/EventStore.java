/*
 * Keeps events in a local SQLite table as encrypted blobs and hands them back in size-limited
 * batches. One instance, created lazily by init, owns a DatabaseHelper and registers a broadcast
 * receiver the first time it is built. save only queues an EventSaveTask on HandlerExecutor, while
 * insertRecord encrypts the payload, stores the row and clears the UploadGate empty flag.
 * queryEvents returns decrypted JSON rows together with their row ids, and deleteByIds takes such
 * ids, removes those rows and sets the UploadGate flag from the remaining row count. Inserts and
 * deletes lock on dbHelper.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.UploadGate;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.CodecUtils;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class EventStore {
    private static final boolean DEBUG_ENABLED = false;
    private static final String ID_COLUMN = StringDecoder.decode(new byte[]{}, 39);
    /**
     * insertRecord drops an event whose encrypted payload is longer than 204800 bytes instead of
     * storing it.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;
    /**
     * queryEvents stops collecting once the total decrypted text reaches 307200 characters, but it
     * still keeps the row that crossed the limit.
     */
    private static final int MAX_CHUNK_LENGTH = 300 * 1024;
    private static final int MAX_ROWS = 300;
    private static final int RETRY_LIMIT = 7;
    private static final String TABLE_NAME = StringDecoder2.decode(new byte[]{}, 3);
    /**
     * Set once by init under the class lock; getInstance calls init on first use.
     */
    private static EventStore instance = null;
    /**
     * Created when the class loads, and registered by init at the same moment the first instance
     * is built.
     */
    private static BroadcastReceiver receiver = new ActionOwner();
    private DatabaseHelper dbHelper;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String EVENTS_TABLE = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_PACKAGE = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_EXTRA = null;
        private static final int DB_VERSION = 1;
        private static final String CREATE_TABLE_SQL = null;

        /**
         * Database version 1 with an empty onUpgrade, so an existing database keeps the table
         * exactly as it was first created.
         */
        public DatabaseHelper(Context context) {
            super(context, StringDecoder2.decode(new byte[]{}, 241), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // Runs only when the database file is first created, and executes the single
            // table-creation statement.
            database.execSQL(StringDecoder.decode(new byte[]{}, 33));
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    /**
     * Only init calls this. postInit queues expired-data cleaning on HandlerExecutor, so cleaning
     * runs after construction rather than inside it.
     */
    private EventStore() {
        this.dbHelper = new DatabaseHelper(AppContext.getContext());
        postInit();
    }

    /**
     * Static accessor that gives outside code the helper, which insertRecord and deleteByIds also
     * use as their lock.
     */
    public static DatabaseHelper getHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * Registers the shared receiver for two actions; it is reached only from inside init's lock,
     * so it happens once while instance stays set.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 8));
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 204));
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Deletes every row, since there is no where clause, and prints and swallows any failure.
     * queryEvents calls it when a blob is too large for the cursor, because that row would
     * otherwise stay and be read again by the next query.
     */
    private void clearTable() {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.delete(StringDecoder.decode(new byte[]{}, 109), null, null);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 130));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows on the readable database; deleteByIds uses the result to decide the UploadGate
     * empty flag.
     */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(), StringDecoder2.decode(new byte[]{}, 190));
    }

    /**
     * Static bridge into the private insertRecord for callers outside the instance.
     */
    public static void insertEvent(EventStore eventStore, EventData eventData) {
        eventStore.insertRecord(eventData);
    }

    /**
     * When nothing exists yet, this goes through init with the application context, so the
     * receiver is registered on that context.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getApplicationContext());
        }
        return instance;
    }

    private void insertRecord(EventData eventData) {
        synchronized (this.dbHelper) {
            // An invalid event is logged by name and never stored.
            if (!eventData.isValid()) {
                Logger2.warn(StringDecoder2.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 97) + eventData.getEventName());
                return;
            }
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(new byte[]{}, 189), eventData.getAppId());
            contentValues.put(StringDecoder2.decode(new byte[]{}, 130), eventData.getPackageName());
            contentValues.put(StringDecoder.decode(new byte[]{}, 103), eventData.getEventName());
            contentValues.put(StringDecoder.decode(new byte[]{}, 230), Integer.valueOf(eventData.getPriority()));
            // The value stored here is the insertion time, not a time carried by the event.
            contentValues.put(StringDecoder.decode(new byte[]{}, 33), Long.valueOf(System.currentTimeMillis()));
            // The payload JSON text is encrypted first, so the size limit below applies to the
            // ciphertext length.
            byte[] encrypted = encrypt(eventData.getPayload().toString());
            if (encrypted.length > MAX_BLOB_SIZE) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 243));
                return;
            }
            contentValues.put(StringDecoder2.decode(new byte[]{}, 7), encrypted);
            long rowId = writableDatabase.insert(StringDecoder2.decode(new byte[]{}, 86), null, contentValues);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 178) + rowId);
            // insert returns -1 on failure; only a stored row updates Prefs or marks the store
            // non-empty.
            if (rowId != -1) {
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 107) + getCount());
                }
                long currentTimeMillis = System.currentTimeMillis();
                // For one fixed event name, the insertion time is also saved as the last event
                // time.
                if (StringDecoder2.decode(new byte[]{}, 248).equals(eventData.getEventName())) {
                    Prefs.setLastEventTime(currentTimeMillis);
                }
                UploadGate.setStoreEmpty(false);
            }
        }
    }

    /**
     * Double-checked creation: the inner test stops two racing callers from each building a store
     * and registering the receiver twice.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                    registerReceiver(context);
                }
            }
        }
    }

    /**
     * Only queues the work, so the event may not be in the table yet when this returns.
     */
    public synchronized void save(EventData eventData) {
        HandlerExecutor.post(new EventSaveTask(this, eventData));
    }

    /**
     * Reads stored events in query order until the collected text reaches the size limit.
     * Returns null when nothing was read or the first row's priority exceeds the limit.
     */
    public QueryResult queryEvents(int limit) {
        Cursor cursor = null;
        try {
            // Reads the whole table, ordered by the fixed order clause; the loop usually stops
            // early.
            cursor = this.dbHelper.getReadableDatabase().query(StringDecoder2.decode(new byte[]{}, 83), null, null, null, null, null, StringDecoder.decode(new byte[]{}, 23));
            int idColumn = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 243));
            int columnIndex2 = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 164));
            cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 183));
            cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 92));
            int priorityColumn = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 177));
            int dataColumn = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 186));
            int columnIndex5 = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 203));
            int totalLength = 0;
            int count = 0;
            boolean firstRow = true;
            JSONArray jsonArray = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                long id = cursor.getLong(idColumn);
                cursor.getLong(columnIndex5);
                cursor.getString(columnIndex2);
                byte[] blob = cursor.getBlob(dataColumn);
                String content = null;
                if (blob != null) {
                    content = decrypt(blob);
                }
                // Priority is checked only on the first row. For example, with limit 1 and
                // priorities 0, 0, 2, all three rows are collected unless the size limit stops the
                // loop first. If the first row's priority is above the limit, the loop breaks with
                // nothing collected and the method returns null.
                if (firstRow) {
                    int priority = cursor.getInt(priorityColumn);
                    if (priority > limit) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 43) + limit + StringDecoder2.decode(new byte[]{}, 113) + priority);
                        break;
                    }
                    firstRow = false;
                }
                // A row whose blob is null leaves content null and throws here, and so does text
                // that is not JSON; the outer catch then makes the whole call return null.
                JSONObject jsonObject = new JSONObject(content);
                try {
                    jsonArray.put(jsonObject);
                    ids.add(Long.valueOf(id));
                    count++;
                } catch (Exception e) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 239), e);
                }
                // The row is added before the total is checked. For example, rows of 200000 and
                // 150000 characters give a total of 350000, which is at least 307200, so both rows
                // are returned.
                totalLength += content.length();
                if (totalLength >= MAX_CHUNK_LENGTH) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 38) + totalLength);
                    break;
                }
            }
            // After a size break the cursor still sits on the last collected row, so the priority
            // test reads that row, not the next unread one. exhausted is true when the cursor went
            // past the end or that row's priority is above the limit.
            if (ids.size() > 0) {
                boolean exhausted = false;
                if (cursor.isAfterLast()) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 68));
                    exhausted = true;
                } else if (cursor.getInt(priorityColumn) > limit) {
                    exhausted = true;
                }
                return new QueryResult(jsonArray, count, ids, exhausted);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 20), e);
            clearTable();
            return null;
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 50), "", e);
            return null;
        } finally {
            // Runs on every path, including the early returns inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void postInit() {
        HandlerExecutor.post(new ExpiredDataCleaner(this));
    }

    /**
     * A null or empty list returns 0 without touching the database.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (this.dbHelper) {
            if (ids == null) {
                return 0;
            }
            try {
                if (ids.size() == 0) {
                    return 0;
                }
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                // Capacity is estimated from the first id's digit count plus one per id, plus 16
                // for the fixed text.
                StringBuilder sb = new StringBuilder((ids.size() * (Long.toString(ids.get(0).longValue()).length() + 1)) + 16);
                // The where clause puts the ids between fixed text pieces, with a separator
                // between neighbours; Long values go in as plain digits and no selection args are
                // passed.
                sb.append(StringDecoder2.decode(new byte[]{}, 82));
                sb.append(StringDecoder2.decode(new byte[]{}, 231));
                sb.append(ids.get(0));
                for (int i = 1; i < ids.size(); i++) {
                    sb.append(StringDecoder2.decode(new byte[]{}, 229));
                    sb.append(ids.get(i));
                }
                sb.append(StringDecoder.decode(new byte[]{}, 7));
                int deleted = writableDatabase.delete(StringDecoder2.decode(new byte[]{}, 158), sb.toString(), null);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 229) + deleted);
                // Goes through the singleton, which is this same store. The empty flag becomes
                // true only when no rows remain.
                long count = getInstance().getCount();
                UploadGate.setStoreEmpty(count == 0);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 6) + count);
                return deleted;
            } catch (Exception e) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 216) + e);
                return 0;
            }
        }
    }

    /**
     * The key is the hex text of CodecUtils' key bytes; decrypt builds the same key, so both must
     * change together or stored rows become unreadable.
     */
    public static byte[] encrypt(String text) {
        return AesUtil.encryptBytes(text.getBytes(), DigestUtils.toHexString(CodecUtils.getKeyBytes(), true).getBytes());
    }

    /**
     * Reverses encrypt; the plaintext bytes become a String using the platform default charset,
     * the same charset encrypt used.
     */
    public static String decrypt(byte[] data) {
        return new String(AesUtil.decryptBytes(data, DigestUtils.toHexString(CodecUtils.getKeyBytes(), true).getBytes()));
    }
}
