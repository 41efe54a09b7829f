/*
 * Keeps a user identifier, three scoped identifiers and a JSON array of named records in static
 * fields, persisting each change through KeyValueStore and restoring it with loadFromPrefs.
 * Incoming maps reach applyConfig directly or through handleResult, which upserts records by name.
 * uploadRecords prunes expired records once through removeExpired, then merges the fields with
 * CacheManager's dataMap into a payload for StatsReporter. Callers should run loadFromPrefs before
 * the first upload, or stored values are missing from the payload.
 */
package app.cache;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.storage.CacheManager;
import app.device.Logger2;
import app.device.KeyValueStore;
import app.device.ServerTimeClock;
import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

/**
 * All state is static, so every instance, including the one from getInstance, reads and writes the
 * same fields.
 */
public class RecordCache {
    public static String userId = "";
    public static String sessionId = "";
    public static String deviceId = "";
    public static String channel = "";
    /**
     * Each element is a JSONObject holding a name, group, expiry and cycle string; it stays null
     * until loaded from storage or first written by applyConfig.
     */
    public static JSONArray records;
    public static RecordCache instance;
    /**
     * Set on the first pruning pass that runs once the server clock reports a non-zero time, so
     * later calls to removeExpired do nothing.
     */
    public static boolean pruned;

    /**
     * Handles three independent sections of the map; every present section is applied, and any
     * exception, such as a ClassCastException from a non-String value, stops the remaining
     * sections and is only printed.
     */
    public static void applyConfig(Map<String, Object> configMap) {
        try {
            if (configMap.containsKey(StringDecoder2.decode(new byte[]{}, 201))) {
                userId = (String) configMap.get(StringDecoder2.decode(new byte[]{}, 71));
                saveValue(StringDecoder2.decode(new byte[]{}, 63), userId);
            }
            // The scope string picks which one of the three identifiers receives the value; an
            // unmatched scope changes nothing.
            if (configMap.containsKey(StringDecoder2.decode(new byte[]{}, 167))) {
                String scope = (String) configMap.get(StringDecoder2.decode(new byte[]{}, 243));
                String value = (String) configMap.get(StringDecoder.decode(new byte[]{}, 110));
                if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 215), scope)) {
                    sessionId = value;
                    saveValue(StringDecoder2.decode(new byte[]{}, 118), sessionId);
                } else if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 123), scope)) {
                    deviceId = value;
                    saveValue(StringDecoder.decode(new byte[]{}, 57), deviceId);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 64), scope)) {
                    channel = value;
                    saveValue(StringDecoder.decode(new byte[]{}, 178), channel);
                }
            }
            // Missing group, expiry or cycle entries default to empty strings rather than keeping
            // an existing record's older values.
            if (configMap.containsKey(StringDecoder.decode(new byte[]{}, 101))) {
                String name = (String) configMap.get(StringDecoder.decode(new byte[]{}, 221));
                String group = "";
                String expire = "";
                String cycle = "";
                if (configMap.containsKey(StringDecoder2.decode(new byte[]{}, 45))) {
                    group = (String) configMap.get(StringDecoder.decode(new byte[]{}, 210));
                }
                if (configMap.containsKey(StringDecoder.decode(new byte[]{}, 105))) {
                    expire = (String) configMap.get(StringDecoder2.decode(new byte[]{}, 177));
                }
                if (configMap.containsKey(StringDecoder2.decode(new byte[]{}, 120))) {
                    cycle = (String) configMap.get(StringDecoder.decode(new byte[]{}, 159));
                }
                boolean appendNew = true;
                // An existing record with the same name is overwritten in place, so names stay
                // unique as long as they enter only through this path.
                if (records != null && records.length() > 0) {
                    for (int i = 0; i < records.length(); i = i + 1) {
                        JSONObject item = (JSONObject) records.get(i);
                        if (item.has(StringDecoder.decode(new byte[]{}, 127)) && TextUtils.equals(item.getString(StringDecoder.decode(new byte[]{}, 75)), name)) {
                            item.put(StringDecoder.decode(new byte[]{}, 185), name);
                            item.put(StringDecoder2.decode(new byte[]{}, 176), group);
                            item.put(StringDecoder2.decode(new byte[]{}, 80), expire);
                            item.put(StringDecoder2.decode(new byte[]{}, 240), cycle);
                            appendNew = false;
                            break;
                        }
                    }
                } else if (records == null) {
                    records = new JSONArray();
                }
                if (appendNew) {
                    JSONObject entry = new JSONObject();
                    entry.put(StringDecoder.decode(new byte[]{}, 149), name);
                    entry.put(StringDecoder2.decode(new byte[]{}, 86), group);
                    entry.put(StringDecoder.decode(new byte[]{}, 64), expire);
                    entry.put(StringDecoder.decode(new byte[]{}, 116), cycle);
                    records.put(entry);
                }
                // The whole array is re-serialised and stored after every insert or update.
                saveValue(StringDecoder.decode(new byte[]{}, 45), records.toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Created lazily on first call with no locking.
     */
    public static RecordCache getInstance() {
        if (instance == null) {
            instance = new RecordCache();
        }
        return instance;
    }

    // Drops records whose expiry date lies before the current server date; runs once.
    public static void removeExpired() {
        // A server time of exactly zero skips pruning and leaves pruned false, so a later call can
        // still prune.
        if (ServerTimeClock.getInstance().getCurrentDate().getTime() != 0 && !pruned) {
            pruned = true;
            if (records != null && records.length() > 0) {
                for (int i = 0; i < records.length(); i = i + 1) {
                    try {
                        JSONObject item = (JSONObject) records.get(i);
                        if (!item.has(StringDecoder2.decode(new byte[]{}, 105))) {
                            continue;
                        }
                        String expire = item.getString(StringDecoder2.decode(new byte[]{}, 66));
                        // The expiry and today's formatted date are split with separators from the
                        // decode calls, and their first three parts are compared numerically in
                        // order; for example, today 5,3,10 against expiry 5,3,9 ties twice and
                        // then removes the record on the third part.
                        String[] split = expire.split(StringDecoder2.decode(new byte[]{}, 191));
                        Date date = new Date(ServerTimeClock.getInstance().getCurrentDate().getTime());
                        // Building the formatter and today's string inside the loop repeats
                        // identical work for each record.
                        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 200));
                        String toDay = formatter.format(date);
                        String[] dateToDay = toDay.split(StringDecoder.decode(new byte[]{}, 244));
                        boolean shouldRemove = false;
                        if (Integer.parseInt(dateToDay[0]) > Integer.parseInt(split[0])) {
                            shouldRemove = true;
                        } else if (Integer.parseInt(dateToDay[0]) == Integer.parseInt(split[0]) && Integer.parseInt(dateToDay[1]) > Integer.parseInt(split[1])) {
                            shouldRemove = true;
                        } else if (Integer.parseInt(dateToDay[0]) == Integer.parseInt(split[0]) && Integer.parseInt(dateToDay[1]) == Integer.parseInt(split[1]) && Integer.parseInt(dateToDay[2]) > Integer.parseInt(split[2])) {
                            shouldRemove = true;
                        }
                        // JSONArray.remove only exists from API level 19, so on older devices
                        // expired records are kept.
                        if (shouldRemove && Build.VERSION.SDK_INT >= 19) {
                            records.remove(i);
                            // Stepping back keeps the index on the element that shifted into the
                            // removed slot, so it is not skipped.
                            i = i - 1;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Empty or null values are never written, so an empty value cannot overwrite or clear what is
     * already stored.
     */
    public static void saveValue(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            KeyValueStore.putString(key, value);
        }
    }

    /**
     * Overwrites the in-memory identifiers with stored values or empty strings; a stored record
     * string that fails to parse leaves records unchanged.
     */
    public void loadFromPrefs() {
        userId = KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 105), "");
        sessionId = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 31), "");
        deviceId = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 107), "");
        channel = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 222), "");
        String recordString = KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 100), "");
        if (recordString.length() > 0) {
            try {
                records = new JSONArray(recordString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The mode is sent as its decimal string, and each identifier is included only when non-empty.
     */
    public void uploadRecords(int mode) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 58));
        HashMap payload = new HashMap();
        payload.put(StringDecoder2.decode(new byte[]{}, 171), "" + mode);
        if (!TextUtils.isEmpty(userId)) {
            payload.put(StringDecoder2.decode(new byte[]{}, 235), userId);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            payload.put(StringDecoder2.decode(new byte[]{}, 157), sessionId);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            payload.put(StringDecoder.decode(new byte[]{}, 227), deviceId);
        }
        if (!TextUtils.isEmpty(channel)) {
            payload.put(StringDecoder2.decode(new byte[]{}, 50), channel);
        }
        // Pruning happens before the length check is repeated, so an array emptied by
        // removeExpired is not sent.
        if (records != null && records.length() > 0) {
            removeExpired();
            if (records.length() > 0) {
                payload.put(StringDecoder.decode(new byte[]{}, 68), records.toString());
            }
        }
        HashMap stored = CacheManager.getInstance().dataMap;
        if (stored != null && stored.size() > 0) {
            // Entries from the CacheManager map are added last and replace any payload entries
            // with the same keys.
            payload.putAll(stored);
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 3) + stored.size());
        }
        StatsReporter.getInstance().report(StringDecoder2.decode(new byte[]{}, 113), payload);
    }

    /**
     * Returns a fresh three-entry map, with kind stored as a boxed Integer; it is neither kept nor
     * sent here.
     */
    public HashMap<String, Object> buildRecord(int kind, String name, String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 132), kind);
        map.put(StringDecoder2.decode(new byte[]{}, 204), name);
        map.put(StringDecoder.decode(new byte[]{}, 93), value);
        return map;
    }

    /**
     * The first retCode updates only the user identifier; the other two pass the whole map to
     * applyConfig, which handles all of its sections.
     */
    public void handleResult(String retCode, Map<String, Object> params) {
        if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 112), retCode) && params.containsKey(StringDecoder.decode(new byte[]{}, 183))) {
            userId = (String) params.get(StringDecoder2.decode(new byte[]{}, 71));
            saveValue(StringDecoder.decode(new byte[]{}, 215), userId);
        }
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 120), retCode) || TextUtils.equals(StringDecoder.decode(new byte[]{}, 184), retCode)) {
            applyConfig(params);
        }
    }
}
