/*
 * Keeps three in-memory maps of event data (`dataMap`, `requestMap` and `extraMap`) and mirrors
 * each of them as a JSON string in `KeyValueStore` under decoded keys. `init` fills the maps from
 * the store, and `flushAll`, `saveExtras`, `saveRequest` and `importJson` write them back. The
 * class also builds timing parameters and event names for `StatsReporter`, and passes stored
 * requests to `EventUploader`. Alongside that it offers gzip helpers, reading and decrypting a
 * device-specific asset, a network check, and counters and settings read from the store with fixed
 * defaults.
 */
package app.cache.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.adid.util.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.sdk.core.ads.events.ActivityHolder;
import app.ads.sdk.SdkManager;
import app.core.base.util.common.AdManager2;
import app.device.CipherUtils;
import app.device.Logger2;
import app.device.KeyValueStore;
import app.device.ServerTimeClock;
import app.core.cache.local.config.Defaults;
import app.sdk.report.core.CacheConfig;
import app.clock.SessionClock;
import app.cache.StatsReporter;
import app.storage.db.EventUploader;
import app.text.codec.decode.impl.StringDecoder;
import app.ads.util.StringDecoder2;

public class CacheManager {
    /**
     * Shared instance, created on the first `getInstance` call; the field is public, so it can
     * also be assigned directly.
     */
    public static CacheManager instance;
    /**
     * Filled by `importJson` and `loadDataMap`, and written out as one JSON object by
     * `persistDataMap`.
     */
    public HashMap<String, Object> dataMap = new HashMap<>();
    /**
     * Keyed by event name plus millisecond timestamp in `saveRequest`; each value is a flat map of
     * one request's fields.
     */
    public HashMap<String, Map<String, Object>> requestMap = new HashMap<>();
    /**
     * Merged from the store by `loadStats`, replaced as a whole by `saveExtras`, and trimmed by
     * `remove`.
     */
    public HashMap<String, Object> extraMap = new HashMap<>();

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Builds an event's timing fields: milliseconds since `StatsReporter`'s last active time, plus
     * a duration in seconds capped at 40; `eventType` is not read.
     */
    public HashMap<String, Object> buildTimeParams(String eventType,int duration) {
        HashMap<String, Object> params = new HashMap<>();
        // 活跃时间
        long activeTime = ServerTimeClock.getInstance().getCurrentDate().getTime() - StatsReporter.getInstance().lastActiveTime;
        // Clamps to zero so that a last-active time later than the server clock never yields a
        // negative value.
        if (activeTime < 0) {
            activeTime = 0;
        }
        params.put(StringDecoder.decode(new byte[]{}, 47), activeTime);
        // Seconds since launch when no value is given
        if (duration == 0) {
            // Zero means derive the duration as whole seconds since `ActivityHolder`'s start time;
            // integer division truncates, so 95,400 ms becomes 95, which then takes the capped
            // branch.
            duration = (int) ((ServerTimeClock.getInstance().getCurrentDate().getTime() - ActivityHolder.getStartTime()) / 1000);
        }
        // Above 40 seconds, two fields are fixed at 40 and an extra marker field is added; at 40
        // or below, the real value is stored under two different keys.
        if (duration > 40) {
            params.put(StringDecoder2.decode(new byte[]{}, 63), 40);
            params.put(StringDecoder.decode(new byte[]{}, 7), 40);
            params.put(StringDecoder2.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 105));
        } else {
            params.put(StringDecoder2.decode(new byte[]{}, 128), duration);
            params.put(StringDecoder2.decode(new byte[]{}, 177), duration);
        }
        return params;
    }

    /**
     * Copies every top-level key of the stored JSON into `extraMap`, overwriting keys that are
     * already there; nested values stay as `JSONObject` or `JSONArray`. A failure is logged, and
     * keys copied before it stay in the map.
     */
    public void loadStats() {
        try {
            String json = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 135), "");
            if (!TextUtils.isEmpty(json)) {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 193) + json);
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    extraMap.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 139), StringDecoder2.decode(new byte[]{}, 75) + e);
        }

    }

    /**
     * Passes each stored entry to `EventUploader`, first parsing the entry's value into a map and
     * using one of its fields as the first argument; a store key is cleared afterwards.
     */
    public void flushRequests() {
        try {
            String json = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 239), "");
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.get(key).toString();
                    HashMap<String, Object> valueMap = parseToMap(value);
                    // `String.valueOf` turns a missing field into the text "null" instead of
                    // throwing.
                    EventUploader.getInstance().insertEntry(String.valueOf(valueMap.get(StringDecoder.decode(new byte[]{}, 2))), new JSONObject(valueMap).toString());
                }
                // Reached only after every entry was inserted; an exception part-way through skips
                // this, while entries already inserted stay inserted.
                KeyValueStore.putString(StringDecoder2.decode(new byte[]{}, 135), "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Compresses the string's bytes in the platform default charset; returns null if an
     * `IOException` occurs.
     */
    public byte[] gzip(String input) {
        byte[] zipByteArray = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream(input.getBytes().length);
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(input.getBytes());
            // The gzip stream must be closed before `toByteArray`, because closing writes the
            // trailer; reading the bytes earlier would give incomplete data.
            gzip.close();
            zipByteArray = out.toByteArray();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return zipByteArray;
    }

    /**
     * Decompresses in 1 KB chunks until `read` returns -1; any failure, such as input that is not
     * gzip, is logged and null is returned.
     */
    public static byte[] gunzip(byte[] zipByteArray) {
        byte[] unZipByteArray = null;
        ByteArrayInputStream in = null;
        ByteArrayOutputStream out = null;
        GZIPInputStream gzip = null;
        try {
            in = new ByteArrayInputStream(zipByteArray);
            gzip = new GZIPInputStream(in);
            byte[] bytes = new byte[1024];
            int n = 0;
            out = new ByteArrayOutputStream();
            while ((n = gzip.read(bytes, 0, bytes.length)) != -1) {
                out.write(bytes, 0, n);
            }
            unZipByteArray = out.toByteArray();
            out.flush();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 199),  StringDecoder2.decode(new byte[]{}, 116) + e);
        } finally {
            // Closes the streams in reverse order of opening; a failure while closing is logged,
            // and the already decoded result is still returned.
            try {
                if (out != null) {
                    out.close();
                }
                if (gzip != null) {
                    gzip.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger2.logNotice(StringDecoder.decode(new byte[]{}, 80),  StringDecoder.decode(new byte[]{}, 131) + e);
            }
        }
        return unZipByteArray;
    }

    /**
     * Re-parses each top-level value through `parseToMap`; a value that is not a JSON object
     * yields an empty map, which is still stored under its key.
     */
    public void loadRequests() {
        try {
            String json = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 152), "");
            if (!TextUtils.isEmpty(json)) {
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 208) + json);
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    HashMap<String, Object> valueMap = parseToMap(jsonObject.get(key).toString());
                    if (requestMap != null) {
                        requestMap.put(key, valueMap);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 11) + e);
        }

    }

    /**
     * Shallow conversion of top-level keys only; invalid JSON gives an empty map instead of an
     * exception.
     */
    public final HashMap<String, Object> parseToMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, jsonObject.get(key));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Stores the map under event plus current milliseconds, so two calls for the same event in one
     * millisecond overwrite each other. The whole `requestMap` is then written, so the stored
     * string grows with every request. Null or empty maps are skipped, but the log line still
     * runs.
     */
    public void saveRequest(String event, Map<String, Object> jsonMap) {
        try {
            if (jsonMap != null && jsonMap.size() > 0) {
                if (requestMap != null) {
                    long time = System.currentTimeMillis();
                    requestMap.put(event + time, jsonMap);
                    JSONObject jsonObject = new JSONObject(requestMap);
                    KeyValueStore.putString(StringDecoder2.decode(new byte[]{}, 122), jsonObject.toString());
                }

            }
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 20) + event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void saveInt(String key, int val) {
        KeyValueStore.putInt(key, val);
    }

    /**
     * Merges the keys into `dataMap`, then calls `persistDataMap` even for empty input; a parse
     * failure skips the persisting.
     */
    public void importJson(String json) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 244) + json);
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    dataMap.put(key, value);
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 140) + key + StringDecoder.decode(new byte[]{}, 62) + value);
                }
            }
            persistDataMap();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 132) + e);
        }
    }

    /**
     * Same merge as `loadStats`, but into `dataMap`; keys already in memory are overwritten and
     * never removed.
     */
    public void loadDataMap() {
        try {
            String json = KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 3), "");
            if (!TextUtils.isEmpty(json)) {
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 56),  StringDecoder2.decode(new byte[]{}, 187) + json);
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    dataMap.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 200),  StringDecoder2.decode(new byte[]{}, 233) + e);
        }
    }


    /**
     * An empty map is never written, so clearing `dataMap` in memory leaves the earlier stored
     * string in place.
     */
    public void persistDataMap() {
        if (dataMap != null && dataMap.size() > 0) {
            JSONObject jsonObject = new JSONObject(dataMap);
            KeyValueStore.putString(StringDecoder2.decode(new byte[]{}, 59), jsonObject.toString());
        }
    }

    /**
     * Falls back to `Defaults.defaultValue` when nothing, or an empty string, is stored.
     */
    public String getStoredValue() {
        String value = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 222), "");
        if (TextUtils.isEmpty(value)) {
            return Defaults.defaultValue;
        }
        return value;
    }

    public void recordTimestamp() {
        // 记录时间戳
        SessionClock.getInstance().startTime = System.currentTimeMillis();
    }

    public int getLaunchCount() {
        // Returns 1 when no count has been stored.
        return KeyValueStore.getInt(StringDecoder.decode(new byte[]{}, 112), 1);
    }

    /**
     * The fallback from `DeviceInfo.applyCipher` is not written back, so it is computed again on
     * every call while the store is empty.
     */
    public String getCachedString() {
        String value = KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 198), "");
        if (TextUtils.isEmpty(value)) {
            return DeviceInfo.applyCipher(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 155));
        }
        return value;
    }


    public String getSavedString() {
        return KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 111), "");
    }

    public int getCacheLifetime() {
        // Returns 60 when no value has been stored.
        return KeyValueStore.getInt(StringDecoder.decode(new byte[]{}, 118), 60);
    }

    /**
     * Maps the key to a type through six comparisons; an unknown key gets an empty type and is
     * reported under its own name with the converted parameters.
     */
    public void reportEvent(String key, HashMap<String, String> data) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        String type;
        if (key.equals(StringDecoder.decode(new byte[]{}, 23))) {
            type = StringDecoder.decode(new byte[]{}, 0);
        } else if (key.equals(StringDecoder2.decode(new byte[]{}, 208))) {
            type = StringDecoder2.decode(new byte[]{}, 189);
        } else if (key.equals(StringDecoder.decode(new byte[]{}, 18))) {
            type = StringDecoder2.decode(new byte[]{}, 143);
        } else if (key.equals(StringDecoder2.decode(new byte[]{}, 187))) {
            type = StringDecoder.decode(new byte[]{}, 173);
        } else if (key.equals(StringDecoder2.decode(new byte[]{}, 247))) {
            type = StringDecoder.decode(new byte[]{}, 132);
        } else if (key.equals(StringDecoder2.decode(new byte[]{}, 183))) {
            type = StringDecoder2.decode(new byte[]{}, 107);
        } else {
            type = "";
        }

        // One field name is dropped. Names containing a given substring have numeric text stored
        // as `Integer`, so "12" becomes 12, while "1.5" makes `Integer.valueOf` throw and stays a
        // string.
        for (String name : data.keySet()) {
            if (StringDecoder2.decode(new byte[]{}, 220).equals(name)) {
                continue;
            }
            String value = data.get(name);
            if (name.contains(StringDecoder.decode(new byte[]{}, 105)) && !TextUtils.isEmpty(value)) {
                try {
                    Integer val = Integer.valueOf(value);
                    paramsMap.put(name, val);
                } catch (Exception e) {
                    paramsMap.put(name, value);
                }
            } else {
                paramsMap.put(name, value);
            }
        }
        if (type.length() > 0) {
            // For three keys, an extra report with a name built from a data field and the type is
            // sent before the main report.
            if (key.equals(StringDecoder2.decode(new byte[]{}, 81)) ||key.equals(StringDecoder2.decode(new byte[]{}, 212)) ||
                    key.equals(StringDecoder2.decode(new byte[]{}, 97))) {
                StatsReporter.getInstance().reportToSink(StringDecoder.decode(new byte[]{}, 15) +
                        data.get(StringDecoder2.decode(new byte[]{}, 187)) + StringDecoder.decode(new byte[]{}, 146) + type, paramsMap);
            }
            String adsource = data.get(StringDecoder2.decode(new byte[]{}, 247));
            // A type containing a given substring replaces the ad source with a fixed value.
            if (type.contains(StringDecoder.decode(new byte[]{}, 53))) {
                adsource = StringDecoder.decode(new byte[]{}, 49);
            }
            // Missing fields appear as the text "null" in the concatenated event name.
            String eventName = StringDecoder2.decode(new byte[]{}, 104) + data.get(StringDecoder.decode(new byte[]{}, 126)) + StringDecoder2.decode(new byte[]{}, 30) + adsource + StringDecoder.decode(new byte[]{}, 82) + type;
            StatsReporter.getInstance().reportToSink(eventName, paramsMap);
        } else {
            StatsReporter.getInstance().reportToSink(key, paramsMap);
        }
    }

    /**
     * Reads the asset only when `AdManager2.isAllowed` agrees; the array is sized from
     * `available()` and filled with a single read. Null is returned when reading is not allowed or
     * on an `IOException`.
     */
    public byte[] readAssetBytes(String name, Context context) {
        byte[] bytes = null;
        if (AdManager2.isAllowed(name, context)) {
            try {
                InputStream in = context.getAssets().open(name);
                bytes = new byte[in.available()];
                in.read(bytes);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * Reads the asset whose name is derived from the device id, then gunzips it, builds a string
     * in the default charset and decrypts it with `key`. If `gunzip` returns null, `new String`
     * throws, the error is caught and "" is returned.
     */
    public String readDecodedAsset(String key){
        String assetName = app.device.ActivityHolder.encode(DeviceInfo.getDeviceId());
        String text="";
        try {
            byte[] content = readAssetBytes(assetName, SdkManager.getInstance().getContext());
            if (content != null ) {
                byte[] ungzip = gunzip(content);
                text = CipherUtils.decryptToString(new String(ungzip), key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 45) + e);
        }
        return text;
    }

    /**
     * Loads extras, then requests, then the data map; each loader merges into the existing maps
     * rather than clearing them.
     */
    public void init() {
        loadStats();
        loadRequests();
        loadDataMap();
    }

    /**
     * `requestMap` is not written here; `saveRequest` writes it on each call.
     */
    public void flushAll() {
        persistDataMap();
        persistExtras();
    }

    /**
     * If this removes the last entry, `persistExtras` writes nothing, so the stored copy still
     * holds the removed key.
     */
    public void remove(String key) {
        extraMap.remove(key);
        persistExtras();
    }

    public String getReportUrl() {
        return getStoredValue();
    }

    public boolean deviceIdSet() {
        return !TextUtils.isEmpty(CacheConfig.getConfig().getDeviceId());
    }

    public boolean isEnabled() {
        return KeyValueStore.getBoolean(StringDecoder.decode(new byte[]{}, 178), false);
    }

    /**
     * Returns false when there is no connectivity service or no available active network, but
     * returns true if the lookup throws.
     */
    public boolean isNetworkConnected(Context context) {
        boolean netState = true;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getApplicationContext()
                    .getSystemService(StringDecoder2.decode(new byte[]{}, 126));
            if (connectivity == null) {
                return false;
            }
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 88) + e);
        }
        return netState;
    }

    /**
     * Like `persistDataMap`, an empty map leaves the previously stored string unchanged.
     */
    public void persistExtras() {
        if (extraMap != null && extraMap.size() > 0) {
            JSONObject jsonObject = new JSONObject(extraMap);
            KeyValueStore.putString(StringDecoder2.decode(new byte[]{}, 212), jsonObject.toString());
        }
    }

    /**
     * Replaces the extras rather than merging; a null or empty map leaves the existing extras
     * untouched.
     */
    public void saveExtras(Map<String, Object> map) {
        try {
            if (map != null && map.size() > 0) {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 60) + map);
                if (extraMap != null) {
                    extraMap.clear();
                    extraMap.putAll(map);
                    persistExtras();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 41)+ e);
        }
    }

    public int getRetryInterval() {
        // Returns 30 when no value has been stored.
        return KeyValueStore.getInt(StringDecoder2.decode(new byte[]{}, 250), 30);
    }

    /**
     * Prefers the stored id; if it is empty, asks `UMConfigure.getUmengZID`, stores a non-empty
     * result under a decoded key and returns it, or returns "" if that is empty too.
     */
    public String getUmengId(Context context) {
        String deviceId = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 128), "");
        try {
            if (TextUtils.isEmpty(deviceId)) {
                String umengId = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(umengId)) {
                    return "";
                } else {
                    KeyValueStore.putString(StringDecoder2.decode(new byte[]{}, 111), umengId);
                    deviceId = umengId;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return deviceId;
    }

    /**
     * Synchronized so concurrent calls on this instance do not lose an increment between read and
     * write; a missing key starts at 0, so stored 4 plus 3 gives 7, and a negative value
     * decrements.
     */
    public synchronized int increaseCount(String key, int value) {
        int currentValue = KeyValueStore.getInt(key, 0) + value;
        KeyValueStore.putInt(key, currentValue);
        return currentValue;
    }


}
