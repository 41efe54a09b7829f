/*
 * Batches JSON event records held in two SQLite databases and posts them to a report URL. Each
 * batch goes inside a shared payload of settings, device id, app key, server time and row count,
 * and the payload is gzipped before sending. uploadCachedEvents drains cacheDb under the uploading
 * flag; when the reply is not accepted it re-posts the body to a second URL through postEvents,
 * which writes the batch back to cacheDb if that post fails too. uploadPending does the same for
 * pendingDb and writes failed batches back through storeArray, while reportEvent posts one event
 * at once and falls back to cacheDb. Network and database work runs in Runnables on TaskExecutor's
 * serial queue, and init must run first because both helpers start null.
 */
package app.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.device.TaskExecutor;
import app.cache.storage.CacheManager;
import app.sdk.report.core.CacheConfig;
import app.cache.SettingsJson;
import app.clock.SessionClock;
import app.cache.storage.HttpClientHolder;
import app.device.StringConstants;
import app.device.ServerTimeClock;
import app.device.KeyValueStore;
import app.device.Logger2;
import app.net.http.client.core.HttpClient2;
import app.sdk.common.base.http.ResultCallback;
import app.sdk.common.account.identity.IdentityManager;
import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;

/**
 * Holds the two database helpers and the uploading flag that all upload paths share; callers reach
 * one instance through getInstance.
 */
public class EventUploader {
    public static EventUploader instance;
    /**
     * Read by uploadCachedEvents, and the write-back target of reportEvent, postEvents and
     * retryArray.
     */
    public CacheDbHelper cacheDb;
    /**
     * Read by uploadPending and the write-back target of storeArray.
     */
    public PendingDbHelper pendingDb;
    // 1 while an upload of cached events is running
    public int uploading = 0;

    /**
     * Static forwarders like this one, storeArrayFor and the two helper getters let the anonymous
     * Runnables and other classes reach instance members; this one runs execSql against pendingDb
     * with the given id list.
     */
    public static void addRecord(EventUploader uploader, String ids) {
        uploader.execSql(ids);
    }

    /**
     * Creates the shared instance on the first call, without locking; the new instance has null
     * helpers until init(Context) runs.
     */
    public static EventUploader getInstance() {
        if (instance == null) {
            instance = new EventUploader();
        }
        return instance;
    }

    public static CacheDbHelper cacheDbHelperOf(EventUploader uploader) {
        return uploader.cacheDb;
    }

    public static void storeArrayFor(EventUploader uploader, JSONArray array) {
        uploader.storeArray(array);
    }

    public static PendingDbHelper pendingDbHelperOf(EventUploader uploader) {
        return uploader.pendingDb;
    }

    /**
     * Synchronized so the blocked check and setting uploading to 1 happen together, and a second
     * caller arriving while the flag is 1 returns at isUploadBlocked. The worker clears the flag
     * on every exit path it takes: empty table, accepted reply, both postEvents outcomes and any
     * thrown error.
     */
    public synchronized void uploadCachedEvents() {
        if (isUploadBlocked()) return;
        uploading = 1;

        TaskExecutor.getInstance().executeSerial(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                StringBuffer sb = new StringBuffer();
                JSONArray removed = null;

                try {
                    // The query text is a decoded prefix followed by CacheManager's cached string,
                    // so which rows come back, and how many, depends on that suffix.
                    cursor = cacheDb.getWritableDatabase().rawQuery(StringDecoder2.decode(new byte[]{}, 105) + CacheManager.getInstance().getCachedString(), null);
                    int count = cursor.getCount();
                    // Nothing to send; the flag must be reset here because this path never reaches
                    // the catch block.
                    if (count == 0) {
                        uploading = 0;
                        cursor.close();
                        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 82));
                        return;
                    }

                    // buildSettings supplies the base payload and the batch array is looked up in
                    // it by key; if that array is absent, getJSONArray throws and the catch block
                    // resets the flag.
                    JSONObject commonFields = SettingsJson.getInstance().buildSettings();
                    commonFields.put(StringDecoder.decode(new byte[]{}, 106), CacheConfig.getConfig().getDeviceId());
                    commonFields.put(StringDecoder2.decode(new byte[]{}, 26), CacheConfig.getConfig().getAppKey());
                    commonFields.put(StringDecoder2.decode(new byte[]{}, 164), ServerTimeClock.getInstance().getCurrentDate().getTime());
                    // The cursor's row count, which equals the number of entries appended to the
                    // batch in the loop below.
                    commonFields.put(StringDecoder2.decode(new byte[]{}, 96), count);
                    JSONArray batch = commonFields.getJSONArray(StringDecoder.decode(new byte[]{}, 139));

                    // Each row adds its parsed event to the batch inside commonFields, and adds
                    // its id followed by a decoded separator to sb; for rows with ids 4, 7 and 9,
                    // sb holds the three ids, each one followed by the separator.
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 8)));
                        String data = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 128)));
                        JSONObject event = parseEvent(data);
                        batch.put(event);
                        sb.append(id + StringDecoder.decode(new byte[]{}, 25));
                    }

                    cursor.close();

                    // Trims the last character, which follows the final id; the length check keeps
                    // an empty buffer from throwing.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    // The id statement runs on cacheDb before the post. From here on the batch is
                    // held in removed, so the catch block can write it back with retryArray if
                    // anything later throws.
                    insertRecord(sb.toString());
                    removed = batch;

                    String json = commonFields.toString();
                    Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 147) + json);

                    // The gzipped bytes are kept so that postEvents can resend the identical body
                    // to its own URL.
                    byte[] body = CacheManager.getInstance().gzip(json);
                    String url = CacheManager.getInstance().getReportUrl();
                    // The returned message is parsed as the JSON reply below, and its code is
                    // checked first.
                    ResultCallback response = HttpClient2.getInstance().post(url, body);
                    String reply = response.getMessage();
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 91) + url + StringDecoder.decode(new byte[]{}, 178) + reply);
                    // Success has two levels: the transport status, compared as text with a
                    // decoded constant, and then the code field inside the JSON reply, which must
                    // equal 200.
                    if (StringDecoder2.decode(new byte[]{}, 64).equals(response.getCode() + "")) {

                        JSONObject replyJson = new JSONObject(reply);
                        int code = replyJson.optInt(StringDecoder2.decode(new byte[]{}, 76));
                        String msg = replyJson.optString(StringDecoder2.decode(new byte[]{}, 246));
                        if (code == 200) {
                            // Only an accepted reply reaches applySettings, which may store
                            // server-provided values and identity before the flag is cleared.
                            applySettings(replyJson);
                            uploading = 0;
                            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 74), StringDecoder2.decode(new byte[]{}, 201) + code + StringDecoder.decode(new byte[]{}, 68) + msg);
                            return;
                        } else {
                            // A rejected reply hands the same body and batch to postEvents; that
                            // method clears the flag and writes the batch back to cacheDb unless
                            // its own post returns 200.
                            postEvents(body, batch);
                            return;
                        }
                    } else {
                        postEvents(body, batch);
                        return;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    uploading = 0;

                    if (cursor != null) {
                        cursor.close();
                    }
                    if (removed != null) {
                        retryArray(removed);
                    }
                    Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 66) + e);
                }
            }
        });

    }

    /**
     * Writes each object of the array into pendingDb through replaceEntry, all under one fixed
     * decoded type; uploadPending uses it to put a failed batch back. An error on one element
     * stops the loop, so later elements are not written.
     */
    public final void storeArray(JSONArray arr) {
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 230));
        try {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = arr.getJSONObject(i);
                replaceEntry(StringDecoder.decode(new byte[]{}, 12), jsonObject.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 41) + e);
        }
    }

    /**
     * Runs one statement on cacheDb built from a decoded prefix, the id list and a decoded suffix.
     * A null helper or a database error is only logged.
     */
    public void insertRecord(String ids) {
        SQLiteOpenHelper helper = this.cacheDb;
        if (helper == null) {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 72));
            return;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();

            db.execSQL(StringDecoder.decode(new byte[]{}, 12) + ids +StringDecoder.decode(new byte[]{}, 142));
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 133) + ids +StringDecoder.decode(new byte[]{}, 10));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 119), e.getMessage());
        }
    }

    /**
     * Returns the parsed event, or null when data is not valid JSON. When the flag field read with
     * optInt is 0 (or missing, since optInt then gives 0), a positive stamp older than the current
     * elapsed realtime is converted to server time. Two decoded keys are then removed before the
     * event joins a batch.
     */
    public JSONObject parseEvent(String data) {
        JSONObject event = null;
        try {
            event = new JSONObject(data);

            int isWifi = event.optInt(StringDecoder.decode(new byte[]{}, 162));
            if (isWifi == 0) {
                long stamp = event.optLong(StringDecoder.decode(new byte[]{}, 101));
                long now = SystemClock.elapsedRealtime();
                // convert an elapsed-realtime stamp into server time
                if (stamp > 0 && stamp < now) {
                    long serverTime = ServerTimeClock.getInstance().getCurrentDate().getTime();
                    // Moves the current server time back by the stamp's age. With elapsedRealtime
                    // 500000, stamp 440000 and server time 9000000, the stored value is 9000000 -
                    // 60000 = 8940000. A stamp of 0, or one not below now, is left unconverted.
                    serverTime -= (now - stamp);
                    event.put(StringDecoder.decode(new byte[]{}, 71), serverTime);
                }
            }
            event.remove(StringDecoder.decode(new byte[]{}, 3));
            event.remove(StringDecoder.decode(new byte[]{}, 130));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logNotice(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 154) + e);
        }
        return event;
    }

    /**
     * Creates each helper only if it is absent, so repeated calls keep the first helpers; both use
     * schema version 1 and the default cursor factory. It must run before any upload, since
     * isUploadBlocked refuses a null cacheDb and the pending paths use pendingDb.
     */
    public void init(Context ctx) {
        if (cacheDb == null) {
            cacheDb = new CacheDbHelper(ctx, StringDecoder2.decode(new byte[]{}, 117), null, 1);
        }

        if (pendingDb == null) {
            pendingDb = new PendingDbHelper(ctx, StringDecoder.decode(new byte[]{}, 38), null, 1);
        }

    }

    /**
     * Counterpart of insertRecord for pendingDb: places the id list between a decoded prefix and
     * suffix and executes it, logging and returning when pendingDb is null.
     */
    public final void execSql(String ids) {
        SQLiteOpenHelper helper = this.pendingDb;
        if (helper == null) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 2));
            return;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();

            db.execSQL(StringDecoder2.decode(new byte[]{}, 23) + ids + StringDecoder2.decode(new byte[]{}, 33));
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 224) + ids +StringDecoder2.decode(new byte[]{}, 192));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logNotice(StringDecoder.decode(new byte[]{}, 50), e.getMessage());
        }
    }

    /**
     * Writes each object back into cacheDb through insertEntry, all under one fixed decoded type,
     * for a batch whose upload failed. A failing element ends the loop.
     */
    public void retryArray(JSONArray arr) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 202));
        try {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = arr.getJSONObject(i);
                insertEntry(StringDecoder.decode(new byte[]{}, 217), jsonObject.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 133) + e);
        }
    }

    /**
     * Executes a decoded statement on cacheDb with type and data as its two bound arguments, in
     * that order. A null helper or an SQL error is logged and dropped, so the caller cannot tell
     * whether the row was written.
     */
    public void insertEntry(String type, String data) {
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 9) + type);

        SQLiteOpenHelper helper = this.cacheDb;
        if (helper == null) {

            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 111));
            return;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL(StringDecoder2.decode(new byte[]{}, 3), new String[]{type, data});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 43), e.getMessage());
        }
    }

    /**
     * Returns the integer in the first column of the first row of a decoded query on cacheDb, or
     * -1 on any failure. That includes an empty result and a null cacheDb, both of which throw
     * inside the try. The finally closes the cursor on either path.
     */
    public synchronized int countRecords() {
        Cursor cursor = null;
        try {
            cursor = cacheDb.getWritableDatabase().rawQuery(StringDecoder2.decode(new byte[]{}, 217), null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Throwable e) {
            Logger2.logNotice(StringDecoder.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 236) + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * Same as insertEntry, but against pendingDb with its own decoded statement; type and data are
     * bound in that order.
     */
    public void replaceEntry(String type, String data) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 92) + type);

        SQLiteOpenHelper helper = this.pendingDb;
        if (helper == null) {

            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 111));
            return;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL(StringDecoder2.decode(new byte[]{}, 155), new String[]{type, data});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logNotice(StringDecoder.decode(new byte[]{}, 48), e.getMessage());
        }
    }

    /**
     * Sends one event straight away instead of reading a table. The map gains a decoded key
     * holding type and becomes the only element of the batch array. On a rejected reply or a
     * non-matching status, the event is saved to cacheDb with insertEntry for the next
     * uploadCachedEvents. The uploading flag is never touched.
     */
    public void reportEvent(String type, Map<String, Object> data) {
        TaskExecutor.getInstance().executeSerial(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject commonFields = SettingsJson.getInstance().buildSettings();
                    commonFields.put(StringDecoder.decode(new byte[]{}, 21), CacheConfig.getConfig().getDeviceId());
                    commonFields.put(StringDecoder.decode(new byte[]{}, 78), CacheConfig.getConfig().getAppKey());
                    commonFields.put(StringDecoder.decode(new byte[]{}, 217), ServerTimeClock.getInstance().getCurrentDate().getTime());
                    commonFields.put(StringDecoder2.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 134));
                    // Mutates the caller's map, so the stored fallback below also carries the
                    // type.
                    data.put(StringDecoder2.decode(new byte[]{}, 41), type);
                    commonFields.getJSONArray(StringDecoder2.decode(new byte[]{}, 145)).put(new JSONObject(data));
                    String json = commonFields.toString();
                    Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 158) + json);

                    byte[] body = CacheManager.getInstance().gzip(json);
                    String url = CacheManager.getInstance().getReportUrl();
                    ResultCallback response = HttpClient2.getInstance().post(url, body);
                    String reply = response.getMessage();
                    Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 49) + url + StringDecoder.decode(new byte[]{}, 188) + reply);
                    if (StringDecoder.decode(new byte[]{}, 190).equals(response.getCode() + "")) {

                        JSONObject replyJson = new JSONObject(reply);
                        int code = replyJson.optInt(StringDecoder.decode(new byte[]{}, 14));
                        String msg = replyJson.optString(StringDecoder2.decode(new byte[]{}, 229));
                        if (code == 200) {
                            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 143) + code + StringDecoder2.decode(new byte[]{}, 153) + msg);
                            return;
                        } else {
                            getInstance().insertEntry(type, new JSONObject(data).toString());
                            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 152) + code + StringDecoder.decode(new byte[]{}, 213) + msg);
                            return;
                        }
                    } else {
                        EventUploader.getInstance().insertEntry(type, new JSONObject(data).toString());
                        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 74));
                        return;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 44) + e);
                }
            }
        });

    }

    /**
     * Runs its checks in order and returns true at the first one that fails: an upload already
     * running, CacheManager disabled, server time not yet synced (a sync is started so a later
     * call can pass), missing identity near session start, and a null cacheDb. It reads uploading
     * but never sets it.
     */
    public boolean isUploadBlocked() {
        if (uploading == 1) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 173));
            return true;
        }
        if (!CacheManager.getInstance().isEnabled()) {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 252));
            return true;
        }
        if (!ServerTimeClock.getInstance().synced) {
            ServerTimeClock.getInstance().sync();
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 204));
            return true;
        }
        // Identity is required when the session start is 0 or at most 60000 ms old. With start
        // 100000 and now 150000 the gap is 50000, so an empty app key or device id blocks; with
        // now 170000 the gap is 70000 and the identity check is skipped.
        long lastCheckTime = System.currentTimeMillis();
        long lastTime = SessionClock.getInstance().startTime;
        if (lastTime == 0) {
            if (TextUtils.isEmpty(CacheConfig.getConfig().getAppKey()) || TextUtils.isEmpty(CacheConfig.getConfig().getDeviceId())) {
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 176) + lastTime +StringDecoder.decode(new byte[]{}, 175));
                return true;
            }
        } else if (lastCheckTime - lastTime <= 1000*60) {
            if (TextUtils.isEmpty(CacheConfig.getConfig().getAppKey()) || TextUtils.isEmpty(CacheConfig.getConfig().getDeviceId())) {
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 234));
                return true;
            }
        }

        if (cacheDb == null) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 65));
            return true;
        }
        return false;
    }

    /**
     * Resends the already gzipped body to the URL from CacheManager.getStoredValue through the
     * okhttp client holder. A 200 status only clears the flag; any other status, or a thrown
     * error, clears it and writes the batch back to cacheDb through retryArray.
     */
    public void postEvents(byte[] body, JSONArray batch) {
        try {
            Response response = HttpClientHolder.getInstance().post(CacheManager.getInstance().getStoredValue(), body);
            int reportStatus = response.code();
            if (reportStatus == 200) {
                uploading = 0;
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 49));
            } else {
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 204) + reportStatus + StringDecoder2.decode(new byte[]{}, 111) + response.message());
                uploading = 0;
                retryArray(batch);
            }
        } catch (Throwable e) {
            uploading = 0;
            retryArray(batch);
            e.printStackTrace();
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 212) + e);
        }
    }

    /**
     * Drains pendingDb the way uploadCachedEvents drains cacheDb, but without the blocked check or
     * the uploading flag, and a failed batch goes back to pendingDb through storeArray. The
     * finally closes the cursor on every path inside the try, including the early return for an
     * empty table.
     */
    public void uploadPending() {
        TaskExecutor.getInstance().executeSerial(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                StringBuffer sb = new StringBuffer();
                JSONArray removed = null;

                cursor = pendingDb.getWritableDatabase().rawQuery(StringDecoder.decode(new byte[]{}, 188) + CacheManager.getInstance().getCachedString(), null);
                try {
                    int count = cursor.getCount();
                    if (count == 0) {
                        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 7));
                        return;
                    }

                    JSONObject commonFields = SettingsJson.getInstance().buildSettings();
                    commonFields.put(StringDecoder.decode(new byte[]{}, 141), CacheConfig.getConfig().getDeviceId());
                    commonFields.put(StringDecoder.decode(new byte[]{}, 95), CacheConfig.getConfig().getAppKey());
                    commonFields.put(StringDecoder2.decode(new byte[]{}, 73), ServerTimeClock.getInstance().getCurrentDate().getTime());
                    commonFields.put(StringDecoder.decode(new byte[]{}, 91), count);
                    JSONArray batch = commonFields.getJSONArray(StringDecoder.decode(new byte[]{}, 121));

                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 14)));
                        String data = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 135)));
                        JSONObject event = parseEvent(data);
                        batch.put(event);
                        sb.append(id + StringDecoder2.decode(new byte[]{}, 144));
                    }

                    cursor.close();

                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    // Runs the id statement on pendingDb through the static forwarder, then keeps
                    // the batch in removed so that a later exception stores it back with
                    // storeArray.
                    addRecord(EventUploader.this, (sb.toString()));
                    removed = batch;

                    String json = commonFields.toString();
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 147) + json);

                    byte[] body = CacheManager.getInstance().gzip(json);
                    String url = CacheManager.getInstance().getReportUrl();
                    ResultCallback response = HttpClient2.getInstance().post(url, body);
                    String reply = response.getMessage();
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 56) + url + StringDecoder2.decode(new byte[]{}, 173) + reply);
                    // Uses the same two-level check as the cached path. An accepted reply here
                    // does not call applySettings, and any rejection stores the batch back in
                    // pendingDb instead of trying the second URL.
                    if (StringDecoder2.decode(new byte[]{}, 226).equals(response.getCode() + "")) {

                        JSONObject replyJson = new JSONObject(reply);
                        int code = replyJson.optInt(StringDecoder2.decode(new byte[]{}, 36));
                        String msg = replyJson.optString(StringDecoder.decode(new byte[]{}, 63));
                        if (code == 200) {
                            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 41) + code + StringDecoder2.decode(new byte[]{}, 221) + msg);
                            return;
                        } else {
                            EventUploader.storeArrayFor(EventUploader.this, (batch));
                            return;
                        }
                    } else {
                        EventUploader.storeArrayFor(EventUploader.this, (batch));
                        return;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger2.logNotice(StringDecoder.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 211) + e);
                    if (removed != null) {
                        storeArray(removed);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
        });
    }

    /**
     * Applies values from an accepted reply. Each of the three keyed strings is written only while
     * its stored value is empty, so the first non-empty value the server sends is kept and later
     * replies never overwrite it.
     */
    public void applySettings(JSONObject resp) {
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 211));

        String logLevel = StringConstants.stringField6;
        if (TextUtils.isEmpty(KeyValueStore.getString(logLevel, ""))) {
            String s2 = resp.optString(StringDecoder2.decode(new byte[]{}, 17));
            if (!TextUtils.isEmpty(s2)) {
                KeyValueStore.putString(logLevel, s2);
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 10) + s2);
            }
        }

        String crashRate = StringConstants.stringField5;
        if (TextUtils.isEmpty(KeyValueStore.getString(crashRate, ""))) {
            String s2 = resp.optString(StringDecoder2.decode(new byte[]{}, 51));
            if (!TextUtils.isEmpty(s2)) {
                KeyValueStore.putString(crashRate, s2);
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 74) + s2);
            }
        }

        String appSessionDuration = StringConstants.stringField7;
        if (TextUtils.isEmpty(KeyValueStore.getString(appSessionDuration, ""))) {
            String s2 = resp.optString(StringDecoder2.decode(new byte[]{}, 194));
            if (!TextUtils.isEmpty(s2)) {
                KeyValueStore.putString(appSessionDuration, s2);
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 194) + s2);
            }
        }

        // Identity is taken from the reply only while CacheManager reports no device id set and
        // both fields are non-empty. In that case an int flag is set to 1, fillCommonFields
        // receives app key, device id and 0, and a boolean flag is set to true, in that order.
        if (!CacheManager.getInstance().deviceIdSet()) {
            String newAppKey = resp.optString(StringDecoder2.decode(new byte[]{}, 133));
            String newDeviceId = resp.optString(StringDecoder.decode(new byte[]{}, 33));
            if (!TextUtils.isEmpty(newAppKey) && !TextUtils.isEmpty(newDeviceId)) {
                KeyValueStore.putInt(StringDecoder2.decode(new byte[]{}, 158), 1);

                IdentityManager.getInstance().fillCommonFields(newAppKey, newDeviceId, 0);
                KeyValueStore.putBoolean(StringDecoder.decode(new byte[]{}, 249), true);


                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 105) + newDeviceId + StringDecoder2.decode(new byte[]{}, 28) + newAppKey);
            }
        }
    }
}
