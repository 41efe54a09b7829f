/*
 * Caches config records by type in memory, backed by a SQLite table, and answers typed lookups
 * from that cache. Saves are posted to HandlerExecutor and not waited on, while loads and deletes
 * are posted as FutureTasks that the caller blocks on. A per-type refresh flag connects the two:
 * saving a type sets the flag, loading clears it, and getConfig and findConfigItem reload a type
 * that is missing or flagged. The typed getters find one item by name in an array inside the
 * record's extras and fall back to the caller's default on any miss or error.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.cache.HandlerExecutor;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class LocalConfigManager {
    /**
     * Both the upper bound and the default value for clampPercent.
     */
    private static final int MAX_PERCENT = 100;
    private static final String NO_VALUE = null;
    /**
     * Created in the constructor; the static getDbHelper gives it to DeleteConfigTask.
     */
    private DatabaseHelper dbHelper;
    /**
     * The last record loaded for each type; loadConfig replaces entries, and nothing in this class
     * removes them.
     */
    private ConcurrentHashMap<String, DbRecord> configs = new ConcurrentHashMap<>();
    /**
     * True means the stored row changed since the last load and the cached record must be read
     * again; saveConfigs sets it and loadConfig clears it. A type with no entry counts as false.
     */
    private ConcurrentHashMap<String, Boolean> refreshFlags = new ConcurrentHashMap();


    /**
     * The instance is created on first use of the holder, that is, on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final LocalConfigManager INSTANCE = new LocalConfigManager();

        private InstanceHolder() {
        }

        public static LocalConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Reads AppContext's context, so AppContext must be initialised before the first getInstance.
     */
    private LocalConfigManager() {
        this.dbHelper = new DatabaseHelper(AppContext.getContext());
    }

    public static LocalConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static DatabaseHelper getDbHelper(LocalConfigManager manager) {
        return manager.dbHelper;
    }

    /**
     * Static access to the private saveConfigs for code outside the class; the raw list is passed
     * on without a type check.
     */
    public static void saveConfigs(LocalConfigManager manager, ArrayList records) {
        manager.saveConfigs(records);
    }

    public void updateConfigsAsync(ArrayList<DbRecord> records) {
        // Returns at once and does not wait for the write to finish.
        HandlerExecutor.post(new BatchInsertTask(this, records));
    }

    /**
     * Inserts or updates each record in one transaction and marks its type for reloading.
     */
    private void saveConfigs(ArrayList<DbRecord> entries) {
        // db stays null if opening the database fails; failed tells the code below to end the
        // transaction without committing and to return early.
        SQLiteDatabase db = null;
        boolean failed = false;

        try {
            try {
                db = this.dbHelper.getWritableDatabase();
                db.beginTransaction();
                // A where clause that takes the record's type as its only argument; it is reused
                // for both the count and the update.
                String whereClause = StringDecoder2.decode(new byte[]{}, 92);

                // An empty list commits an empty transaction and sets no flags.
                for (DbRecord record : entries) {
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder2.decode(new byte[]{}, 175), record.type);
                    values.put(StringDecoder.timer(new byte[]{}, 96),
                            record.timestamp);
                    // extras and content go in only when non-null, so an update keeps the old
                    // column values for any field that is null.
                    if (record.extras != null) {
                        values.put(StringDecoder.timer(new byte[]{}, 216),
                                record.extras.toString());
                    }

                    if (record.content != null) {
                        values.put(StringDecoder2.decode(new byte[]{}, 105),
                                record.content);
                    }

                    // Counts the rows of this type, updates them if there are any and inserts
                    // otherwise. After an update, rowId holds the number of rows changed, not a
                    // row id.
                    long count = DatabaseUtils.queryNumEntries(db, StringDecoder.timer(new byte[]{}, 199),
                            whereClause, new String[]{record.type});
                    long rowId;
                    if (count > 0L) {
                        rowId = db.update(StringDecoder.timer(new byte[]{}, 205), values,
                                whereClause,
                                new String[]{record.type});
                        Logger2.info(StringDecoder2.decode(new byte[]{}, 41),
                                StringDecoder.timer(new byte[]{}, 156) + rowId);
                    } else {
                        // insert returns -1 on failure instead of throwing, so a failed insert
                        // still goes on to set the flag and commit.
                        rowId = db.insert(StringDecoder.timer(new byte[]{}, 77), null, values);
                        Logger2.info(StringDecoder.timer(new byte[]{111, 99, 54, 103, 120, 113, 47, 73, 106, 79,
                                54, 106, 119, 113, 122, 78, 113, 115, 43, 57, 10}, 226),
                                StringDecoder.timer(new byte[]{}, 42) + rowId);
                    }
                    // The flag is set before the commit; if a later record throws, the batch rolls
                    // back, but the flags already set stay true, so the next lookup reloads those
                    // types from the table.
                    this.refreshFlags.put(record.type, true);
                }

                // Marked as the last step inside the try, so an exception anywhere above leaves it
                // unset and endTransaction rolls everything back.
                db.setTransactionSuccessful();
            } catch (Exception exception) {
                Logger2.error(StringDecoder.timer(new byte[]{}, 75),
                        StringDecoder.timer(new byte[]{}, 183), exception);
                // The error is logged and swallowed, so the caller gets no sign that the save
                // failed.
                failed = true;
            }
        } catch (Throwable throwable) {
            // Only throwables that escape the inner catch, that is errors that are not Exceptions,
            // reach this point; the transaction is ended and the throwable is thrown again.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception exception) {
                    Logger2.error(StringDecoder.timer(new byte[]{}, 164),
                            StringDecoder.timer(new byte[]{}, 24) + exception);
                }
            }
            throw throwable;
        }

        // Failure path: ends the transaction without success, which rolls back every record in the
        // batch, and skips the commit below.
        if (failed) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception exception) {
                    Logger2.error(StringDecoder.timer(new byte[]{}, 1),
                            StringDecoder2.decode(new byte[]{}, 55) + exception);
                }
            }
            return;
        }

        try {
            // Success was marked, so ending the transaction here commits all records at once.
            db.endTransaction();
        } catch (Exception exception) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 88),
                    StringDecoder.timer(new byte[]{}, 104) + exception);
        }
    }

    /**
     * Runs the row query on the executor and blocks the caller for up to 5 seconds. A record that
     * is found replaces the cached one and clears the flag; a null result, a timeout or an error
     * leaves both as they were, so the next lookup tries again.
     */
    public void loadConfig(String type) {
        RecordQueryTask task = new RecordQueryTask(this, type);
        FutureTask<DbRecord> futureTask = new FutureTask(task);

        HandlerExecutor.post(futureTask);
        try {
            // A timeout throws TimeoutException but does not cancel the task, so the query may
            // still run afterwards.
            DbRecord result = futureTask.get(5L, TimeUnit.SECONDS);
            if (result != null) {
                this.configs.put(type, result);
                this.refreshFlags.put(type, false);
                if (Logger2.debugEnabled)
                    Logger2.info(StringDecoder2.decode(new byte[]{}, 68),
                            StringDecoder.timer(new byte[]{}, 135) + type +
                            StringDecoder.timer(new byte[]{}, 191) + result.toString());

            }
        } catch (Exception exception) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 157),
                    StringDecoder2.decode(new byte[]{}, 96) +
                    exception.toString());
        }
    }

    /**
     * Returns null for an empty type. Otherwise it reloads when nothing is cached or the type is
     * flagged, then returns whatever is cached; that can be the old record if the reload found
     * nothing or timed out.
     */
    public DbRecord getConfig(String type) {
        Logger2.info(StringDecoder2.decode(new byte[]{}, 14),
                StringDecoder.timer(new byte[]{}, 73) + type);

        if (TextUtils.isEmpty(type)) {

            return null;
        }
        // Logs the whole flag map and the cached record on every call.
        Logger2.info(StringDecoder2.decode(new byte[]{}, 141),
                StringDecoder.timer(new byte[]{}, 115) + this.refreshFlags
                + StringDecoder.timer(new byte[]{}, 104) + this.configs.get(type));
        try {
            // containsKey avoids unboxing a null Boolean for a type that has no flag.
            if (this.configs.get(type) == null || (this.refreshFlags.containsKey(type) &&
                    this.refreshFlags.get(type))) {
                loadConfig(type);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 160),
                    StringDecoder2.decode(new byte[]{}, 209) + e.getMessage());
        }
        return this.configs.get(type);
    }

    /**
     * Blocks with no time limit until the delete has run. The cached record and flag are left as
     * they are, so getConfig keeps returning the cached copy until that type is loaded again.
     */
    public void deleteConfigAndWait(String type) {
        DeleteConfigTask task = new DeleteConfigTask(this, type);
        FutureTask<Void> futureTask = new FutureTask(task, null);

        HandlerExecutor.post(futureTask);
        try {
            // An interrupt or a task failure is printed and ignored.
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getConfigValue(String type) {
        DbRecord record = getConfig(type);
        // A missing type or record gives an empty string; a record whose content is null returns
        // null.
        return record != null ? record.content : "";
    }

    public int getExtraInt(String type) {
        DbRecord record = getConfig(type);
        if (record != null && record.extras != null) {
            // optInt gives 0 when the key is absent or not numeric, the same result as having no
            // record.
            return record.extras.optInt(StringDecoder2.decode(new byte[]{}, 121));
        }
        return 0;
    }

    public String getExtraString(String type) {
        DbRecord record = getConfig(type);
        if (record != null && record.extras != null) {
            // optString gives an empty string when the key is absent.
            return record.extras.optString(StringDecoder2.decode(new byte[]{}, 194));
        }
        return "";
    }


    /**
     * Returns defaultValue when type or item is empty, when nothing matches, or when the field is
     * missing or not a boolean; getBoolean throws in those last cases and the catch returns the
     * default.
     */
    public boolean getBooleanConfig(String type, String item, String name, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            JSONObject config = findConfigItem(type, item);
            if (config == null) {
                Logger2.info(StringDecoder.timer(new byte[]{}, 68),
                        StringDecoder.timer(new byte[]{}, 80));
                return value;
            }

            else {
                return config.getBoolean(name);
            }

        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 146),
                    StringDecoder2.decode(new byte[]{}, 73) + e.toString());
            return value;
        }
    }

    /**
     * Same lookup as getBooleanConfig; getInt accepts numbers and numeric strings and truncates
     * fractions, so 12.9 gives 12.
     */
    public int getIntConfig(String type, String item, String name, int defaultValue) {
        int value = defaultValue;
        try {
            JSONObject config = findConfigItem(type, item);
            if (config == null) {

                Logger2.info(StringDecoder.timer(new byte[]{}, 227),
                        (StringDecoder2.decode(new byte[]{}, 172)));
                return value;

            } else {
                value = config.getInt(name);
                return value;
            }

        } catch (Exception e) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 108),
                    StringDecoder2.decode(new byte[]{}, 44)
                    + e.toString());
            return value;
        }

    }

    /**
     * A missing field makes getLong throw, and the catch returns defaultValue.
     */
    public long getLongConfig(String type, String item, String name, long defaultValue) {
        long value = defaultValue;
        try {
            JSONObject config = findConfigItem(type, item);
            if (config == null) {

                Logger2.info(StringDecoder2.decode(new byte[]{}, 141),
                        (StringDecoder.timer(new byte[]{}, 40)));
                return value;

            } else {
                value = config.getLong(name);
                return value;
            }

        } catch (Exception e) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 79),
                    StringDecoder2.decode(new byte[]{}, 179) + e.toString());
            return value;
        }

    }

    /**
     * Same pattern; getDouble also parses numeric strings, so "2.5" gives 2.5.
     */
    public double getDoubleConfig(String type, String item, String name, double defaultValue) {
        double value = defaultValue;
        try {
            JSONObject config = findConfigItem(type, item);
            if (config == null) {

                Logger2.info(StringDecoder2.decode(new byte[]{}, 246),
                        (StringDecoder2.decode(new byte[]{}, 36)));
                return value;

            } else {
                value = config.getDouble(name);
                return value;

            }

        } catch (Exception e) {

            Logger2.error(StringDecoder.timer(new byte[]{}, 238),
                    StringDecoder.timer(new byte[]{}, 134) + e.toString());
            return value;

        }

    }


    /**
     * getString turns other value types into text, so the number 5 becomes "5"; a missing field
     * throws and the catch returns the default.
     */
    public String getStringConfig(String type, String item, String name, String defaultValue) {
        String value = defaultValue;
        try {
            JSONObject config = findConfigItem(type, item);
            if (config == null) {

                Logger2.info(StringDecoder.timer(new byte[]{}, 58),
                        (StringDecoder.timer(new byte[]{}, 20)));
                return value;

            } else {
                return config.getString(name);
            }

        } catch (Exception e) {

            Logger2.error(StringDecoder2.decode(new byte[]{}, 209),
                    StringDecoder.timer(new byte[]{}, 92) + e.toString());
            return value;

        }

    }

    /**
     * Finds the first object in the record's extras array whose field, read with optString, equals
     * item. It reloads a missing or flagged type just as getConfig does. Returns null when type or
     * item is empty, or when there is no record, extras, array or match, or a parse error occurs.
     */
    private JSONObject findConfigItem(String type, String item) {
        try {

            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(item)) {
                return null;
            }

            DbRecord record;
            if (this.configs.get(type) == null || (this.refreshFlags.containsKey(type) &&
                    this.refreshFlags.get(type))) {
                loadConfig(type);
            }
            record = this.configs.get(type);

            JSONObject result = null;
            if (record != null && record.extras != null) {
                // optJSONArray gives null when the key is absent or not an array, so such a record
                // matches nothing.
                JSONArray array = record.extras.optJSONArray(StringDecoder.timer(new byte[]{}, 47));
                if (array != null) {
                    int i = 0;
                    while (i < array.length()) {
                        // getJSONObject throws when an element is not an object, which ends the
                        // whole search and returns null through the catch.
                        JSONObject temp = array.getJSONObject(i);
                        // optString gives an empty string for a missing field, so such an element
                        // never matches the non-empty item.
                        if (!TextUtils.equals(item,
                                temp.optString(StringDecoder2.decode(new byte[]{}, 96)))) {
                            i++;
                        } else {
                            result = temp;
                            if (Logger2.debugEnabled)
                                Logger2.info(StringDecoder2.decode(new byte[]{}, 194),
                                        StringDecoder2.decode(new byte[]{}, 243)
                                        + (result != null ? result.toString() : ""));
                            break;
                        }
                    }
                }
            }


            return result;

        } catch (Exception e) {
            Log.e(StringDecoder2.decode(new byte[]{}, 200),
                    StringDecoder2.decode(new byte[]{}, 153) + e.toString());
            return null;
        }
    }

    /**
     * Reads a top-level boolean from extras, giving false when the record, the extras or the key
     * is missing. optBoolean also accepts the strings "true" and "false" in any case and gives
     * false for any other value.
     */
    public boolean isEnabled(String type, String name) {
        boolean result = false;

        try {
            DbRecord config = getConfig(type);
            if (config != null && config.extras != null && config.extras.has(name)) {
                result = config.extras.optBoolean(name);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 122),
                    StringDecoder2.decode(new byte[]{}, 225) + e.toString());
        }

        return result;
    }

    /**
     * Uses the event's own rate when set, otherwise the record's priority; 100 when nothing is found.
     */
    public long getSampleRate(String type, String eventName) {
        // An empty type gets the full rate of 100.
        if (TextUtils.isEmpty(type)) {
            return 100L;
        }

        try {

            // Loads only when nothing is cached; a refresh flag alone does not trigger the load
            // here, though getIntConfig below may still reload through findConfigItem.
            if (this.configs.get(type) == null) {
                loadConfig(type);
            }

            if (this.configs.get(type) != null) {
                // -1 means there is no rate for this event: the item or its field is missing, or
                // the lookup failed.
                int percent = getIntConfig(type, eventName,
                        StringDecoder.timer(new byte[]{}, 7), -1);

                // A per-event value of 30 returns 30. With no value, the record's priority, for
                // example 50, is returned unchanged.
                if (percent == -1) {
                    DbRecord temp = this.configs.get(type);
                    if (temp != null) {
                        Logger2.info(StringDecoder2.decode(new byte[]{}, 195),
                                StringDecoder2.decode(new byte[]{}, 40) + temp.priority);
                        return temp.priority;
                    }
                }

                Logger2.info(StringDecoder.timer(new byte[]{}, 129),
                        StringDecoder2.decode(new byte[]{}, 245) + percent);
                return (long) percent;
            }

        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 149),
                    StringDecoder.timer(new byte[]{}, 184) + e.toString());
        }


        // Reached when the record is still missing after loading, or when an exception occurred.
        Logger2.info(StringDecoder2.decode(new byte[]{}, 220),
                StringDecoder.timer(new byte[]{}, 223));

        return 100L;
    }

    /**
     * Reads a percent field and defaults to 100 when it is absent. Values outside 0 to 100 are
     * replaced by 100, not moved to the nearest bound, so 150 and -5 both give 100 while 40 stays
     * 40.
     */
    private static int clampPercent(JSONObject config) {
        int output = MAX_PERCENT;

        try {
            final int percent = config.optInt(StringDecoder2.decode(new byte[]{}, 59),
                    MAX_PERCENT);
            if (percent >= 0 && percent <= MAX_PERCENT) {
                output = percent;
            }

        } catch (Exception e) {
            Logger2.info(StringDecoder.timer(new byte[]{}, 169),
                    StringDecoder.timer(new byte[]{}, 150) + e.getMessage());
        }

        return output;
    }

    /**
     * Public access to clampPercent.
     */
    public static int percentOf(JSONObject config) {
        return clampPercent(config);
    }



}
