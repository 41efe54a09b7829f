/*
 * Fetches remote configuration entries for a list of keys and stores them through
 * LocalConfigManager with a scheduled next-fetch time. Callers enter through fetchConfig,
 * fetchConfigFor or the async wrappers. requestConfigs gathers device and app fields into a form,
 * posts it to the URL from ConfigSource, and hands the reply to handleResponse. A successful reply
 * records a 30-minute throttle per key in lastRequestTimes, then walks the returned array: each
 * entry gets either a timestamp-only refresh, a full overwrite or a merge with the stored entry,
 * and keys the server left out get default records. A static atomic flag lets only one request run
 * at a time, and a main-thread handler forwards string messages to a background task.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.AsyncExecutor;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FeatureUtils;
import com.xiaomi.onetrack.util.ConfigSource;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class ConfigManager {
    /**
     * These values are compared against an entry's mode field in processConfigItem, where 0 and 1
     * share a path and 2 merges; TYPE_SUCCESS is also compared against Message.what in
     * ConfigHandler.
     */
    private static final int TYPE_ARRAY = 2;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_SUCCESS = 0;
    /**
     * requestConfigs sets this with compareAndSet and clears it in its finally block; a call
     * arriving while it is true returns at once, so overlapping requests are dropped rather than
     * queued.
     */
    private static AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Maps each key to a deadline of now plus 30 minutes, taken at the moment of a successful
     * reply; before that deadline isRequestExpired reports the key as not due.
     */
    private static ConcurrentHashMap<String, Long> lastRequestTimes = new ConcurrentHashMap<>();
    /**
     * Created at class load and bound to the main looper, so handleMessage always runs on the main
     * thread.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    /**
     * Nothing in this class reads or writes this map; it is only handed out by getRequestFlags.
     */
    private static ConcurrentHashMap<String, Boolean> requestFlags = new ConcurrentHashMap<>();
    private static final long THIRTY_MINUTES_MS = 30 * 60 * 1000;
    /**
     * 2*24*60*60*1000 = 172,800,000 fits in an int, so the int arithmetic does not overflow before
     * the value widens to long.
     */
    private static final long TWO_DAYS_MS = 2 * 24 * 60 * 60 * 1000;
    private static final int MAX_PERCENT = 100;
    private static final int STATUS_OK = 0;

    /**
     * Each key string is decoded once when the class loads and then reused as a JSON or form field
     * name.
     */
    private static final String ENCODED_FLAG_KEY = StringDecoder.decode(new byte[]{}, 67);

    public static final String KEY_DATA = StringDecoder2.decode(new byte[]{}, 60);
    public static final String KEY_ITEMS = StringDecoder2.decode(new byte[]{}, 162);
    public static final String KEY_CODE = StringDecoder.decode(new byte[]{}, 45);
    public static final String KEY_PACKAGE = StringDecoder.decode(new byte[]{}, 190);
    public static final String KEY_VERSION = StringDecoder2.decode(new byte[]{}, 69);
    public static final String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{}, 200);
    public static final String KEY_TYPE = StringDecoder2.decode(new byte[]{}, 145);
    private static final String KEY_ENABLED = StringDecoder2.decode(new byte[]{}, 182);
    private static final String KEY_NAME = StringDecoder.decode(new byte[]{}, 226);
    private static final String KEY_VALUE = StringDecoder2.decode(new byte[]{}, 171);
    public static final String KEY_WEIGHT = StringDecoder.decode(new byte[]{}, 183);
    private static final String KEY_SIGN = StringDecoder.decode(new byte[]{}, 214);
    private static final String KEY_EXTRA = StringDecoder2.decode(new byte[]{}, 153);
    private static final String KEY_ID = StringDecoder.decode(new byte[]{}, 200);
    private static final String KEY_MODE = StringDecoder2.decode(new byte[]{}, 39);

    public static ConcurrentHashMap<String, Boolean> getRequestFlags() {
        return requestFlags;
    }

    /**
     * 获取处理执行相应的handler
     */
    public static ConfigHandler getHandler() {
        return handler;
    }

    public static boolean shouldRequest(String key) {
        // Returns true when the key has no throttle entry or its entry lies outside the 30-minute
        // window described in isRequestExpired.
        return isRequestExpired(key);
    }

    /**
     * 判断本地配置是否过期
     */
    private static boolean isLocalConfigStale(String key) {
        // Without a connection the config is reported as fresh, so fetchConfigFor makes no request
        // while offline.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 171));
            return false;
        }
        DbRecord record = LocalConfigManager.getInstance().getConfig(key);
        // A key that was never stored counts as stale and is fetched.
        if (record == null) {
            return true;
        } else {
            long timestamp = record.timestamp;
            // The stored timestamp is the next-fetch time written after a reply, which is at most
            // just under two days ahead. The record is stale once that time has passed, and also
            // when the time lies more than two days ahead, a value this class never writes.
            return timestamp < System.currentTimeMillis()
                    || (timestamp - System.currentTimeMillis()) > TWO_DAYS_MS;
        }
    }

    private static boolean isRequestExpired(String key) {
        Long lastTime = lastRequestTimes.get(key);
        // The key is due when it was never requested, when its deadline has passed, or when the
        // deadline lies more than 30 minutes ahead. Example: markRequested at t stores
        // t+1,800,000; at t+600,000 the difference is 1,200,000, so the key is not due; at
        // t+1,800,001 the difference is negative, so it is due.
        return lastTime == null || (lastTime - System.currentTimeMillis()) < 0
                || (lastTime - System.currentTimeMillis()) > THIRTY_MINUTES_MS;
    }

    public static void fetchConfig(List items) {
        // Unlike fetchConfigFor, this runs no staleness or throttle check and sends every key
        // given. The same list object is passed on, and cleanupRemoved may later remove entries
        // from it.
        requestConfigs(items);
    }

    public static void fetchConfigFor(String featureKey) {
        // Only a stale or missing local record triggers a one-key request; otherwise the call just
        // logs.
        if (isLocalConfigStale(featureKey)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(featureKey);
            requestConfigs(list);
        } else {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 171),
                    StringDecoder.decode(new byte[]{}, 127));
        }
    }

    /**
     * 构建请求Items
     */
    private static String buildRequestItems(List<String> items) {
        // Produces a JSON array string with one object per key, pairing the key with
        // LocalConfigManager's current value for it.
        JSONArray dbRecords = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++) {
                JSONObject ds = new JSONObject();
                String configKey = items.get(i);
                ds.put(StringDecoder.decode(new byte[]{}, 23), configKey);
                ds.put(StringDecoder.decode(new byte[]{}, 11), LocalConfigManager.getInstance().getConfigValue(configKey));
                dbRecords.put(ds);
            }
        } catch (Exception e) {
            // If building fails partway, the array built so far is still returned and sent.
            e.printStackTrace();
        }
        return dbRecords.toString();
    }

    public static void fetchConfigAsync(String key) {
        // Schedules a FetchTask for the key on AsyncExecutor, so the caller returns at once.
        AsyncExecutor.execute(new FetchTask(key));
    }

    /**
     * 处理服务器返回的配置
     */
    public static void handleResponse(String resp, List<String> items) {
        // An empty or null reply is ignored, leaving the throttle and stored records untouched.
        if (TextUtils.isEmpty(resp)) {
            return;
        }
        try {
            JSONObject result = new JSONObject(resp);
            int code = result.optInt(StringDecoder.decode(new byte[]{}, 251));
            // Only the success code leads to throttling and saving; any other code leaves the keys
            // unthrottled, so the next call may request them again at once.
            if (code == STATUS_OK) {
                markRequested(items);
                // A missing data object makes the chained call throw, and the catch below logs it;
                // by then markRequested has already recorded the throttle.
                processConfigArray(
                        result.optJSONObject(StringDecoder2.decode(new byte[]{}, 60))
                                .optJSONArray(StringDecoder.decode(new byte[]{}, 246)),
                        items);
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 53),
                    StringDecoder.decode(new byte[]{}, 6) +
                            e.toString());
        }
    }

    private static void markRequested(List<String> items) {
        // A null or empty list records nothing; otherwise each key gets the deadline that
        // isRequestExpired compares against.
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                lastRequestTimes.put(items.get(i),
                        System.currentTimeMillis() + THIRTY_MINUTES_MS);
            }
        }
    }

    private static void requestConfigs(List<String> items) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 217),
                StringDecoder2.decode(new byte[]{}, 160) + items.toString());
        // A disabled feature switch stops the request before the in-flight flag is taken.
        if (FeatureUtils.isDisabled(StringDecoder2.decode(new byte[]{}, 1))) {
            return;
        }
        // Takes the single in-flight slot; if another thread holds it, this call returns without
        // requesting.
        if (!requesting.compareAndSet(false, true)) {
            return;
        }

        // The form carries device and region fields, OS and ROM versions, app id and version,
        // model, language, the per-key item array and fixed values, each under a decoded key.
        Map<String, String> map = new HashMap<>();
        try {
            Context context = AppContext.getContext();

            String key;
            map.put(StringDecoder2.decode(new byte[]{}, 152), OaidManager.getInstance().getOaid(context));

            key = StringDecoder2.decode(new byte[]{}, 91);
            map.put(key, FeatureUtils.getRegion());

            key = StringDecoder2.decode(new byte[]{}, 64);
            map.put(key, FeatureUtils.getOsVersion());

            key = StringDecoder2.decode(new byte[]{}, 38);
            // Which of the two fixed values is sent depends on FeatureUtils.isInternational.
            map.put(key,
                    FeatureUtils.isInternational() ? StringDecoder.decode(new byte[]{}, 93) :
                            StringDecoder2.decode(new byte[]{}, 20));

            key = StringDecoder2.decode(new byte[]{}, 163);
            map.put(key, StringDecoder2.decode(new byte[]{}, 3));

            key = StringDecoder.decode(new byte[]{}, 129);
            map.put(key, AppContext.getAppId());

            key = StringDecoder.decode(new byte[]{}, 195);
            map.put(key, FeatureUtils.getRomVersion());

            key = StringDecoder.decode(new byte[]{}, 102);
            map.put(key, DeviceUtil.getModel());

            key = StringDecoder2.decode(new byte[]{}, 153);
            map.put(key, FeatureUtils.getLanguage());

            key = StringDecoder2.decode(new byte[]{}, 98);
            map.put(key, buildRequestItems(items));

            key = StringDecoder.decode(new byte[]{}, 235);
            map.put(key, AppContext.getAppVersion());

            key = StringDecoder2.decode(new byte[]{}, 185);
            map.put(key, StringDecoder2.decode(new byte[]{}, 224));

            key = StringDecoder2.decode(new byte[]{}, 92);
            map.put(key, StringDecoder.decode(new byte[]{}, 52));

            String configUrl = ConfigSource.getInstance().getConfigUrl();
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 108),
                    StringDecoder.decode(new byte[]{}, 8) + configUrl);

            // The post returns its reply as a String, so this thread waits for the network;
            // fetchConfigAsync runs the work off the calling thread.
            String resp = HttpHelper.postForm(configUrl, map, true);
            Logger2.debug(
                    StringDecoder2.decode(new byte[]{
                            60, 76, 60, 127, 16, 126, 24, 113, 22, 67, 51, 87, 54, 66, 39, 85}, 125),
                    StringDecoder.decode(new byte[]{}, 188) +
                            resp);

            // The reply is handled while the in-flight flag is still held, so parsing and queuing
            // of saves complete before another request can start.
            handleResponse(resp, items);

        } catch (Exception e) {
            // Any failure, including one thrown from handleResponse, is only logged; the finally
            // block still clears the flag so later requests are not blocked.
            Logger2.error(StringDecoder2.decode(new byte[]{}, 216),
                    StringDecoder2.decode(new byte[]{}, 129) +
                            e.getMessage());
        } finally {
            requesting.set(false);
        }
    }

    /**
     * 处理配置列表并更新本地缓存及数据库
     */
    private static void processConfigArray(JSONArray configs, List<String> items)
            throws JSONException {
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 207),
                StringDecoder2.decode(new byte[]{}, 172));
        // Spreads the next-fetch time randomly across one to two days. Example: now = T gives a
        // value from T+86,400,000 up to T+172,799,999, so keys stored together do not all come due
        // at the same moment.
        long nextRequestTime = System.currentTimeMillis()
                + 86400000L
                + new Random().nextInt(86400000);

        // A missing or empty array gives every requested key a default record with the new
        // next-fetch time.
        if (configs == null || configs.length() <= 0) {
            saveEntries(items, nextRequestTime);
            return;
        }

        List<String> savedItems = new ArrayList<>();
        for (int i = 0; i < configs.length(); i++) {
            JSONObject configItem = configs.optJSONObject(i);
            // A null element yields an empty key and is skipped below, so processConfigItem only
            // receives non-null items.
            String configKey = configItem == null ? "" : configItem.optString(StringDecoder2.decode(new byte[]{}, 48));
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 211),
                    StringDecoder2.decode(new byte[]{}, 68) + configKey);

            if (!TextUtils.isEmpty(configKey)) {
                // Collected so that cleanupRemoved can tell which requested keys had no entry in
                // the reply.
                savedItems.add(configKey);
                processConfigItem(configKey, configItem, nextRequestTime);
            }
        }
        cleanupRemoved(items, nextRequestTime, savedItems);
    }

    /**
     * 处理单个配置项，根据mode分发保存逻辑
     */
    private static void processConfigItem(
            String configKey,
            JSONObject configItem,
            long nextRequestTime) throws JSONException {
        // Remote weight, 0 when the field is absent.
        int weight = configItem == null ? 0 :
                configItem.optInt(StringDecoder.decode(new byte[]{}, 237));

        int localWeight = LocalConfigManager.getInstance().getExtraInt(configKey);
        Logger2.debug(
                StringDecoder2.decode(new byte[]{}, 205),
                StringDecoder.decode(new byte[]{}, 34) +
                        localWeight +
                        StringDecoder2.decode(new byte[]{}, 94) +
                        weight);

        // If a positive local weight is not exceeded by the remote one, only the next-fetch time
        // is refreshed and stored content is kept. Example: local 5 and remote 5 give a
        // timestamp-only save; remote 6 goes on to a full save; local 0 always takes the full
        // path.
        if (localWeight > 0 && weight <= localWeight) {
            saveSimpleItem(configItem, nextRequestTime);
            return;
        }

        // -1 arises only for a null item, which falls to the logging branch.
        int mode = configItem != null ?
                configItem.optInt(StringDecoder.decode(new byte[]{}, 179))
                : -1;
        Logger2.debug(StringDecoder.decode(new byte[]{}, 153),
                StringDecoder.decode(new byte[]{}, 63) +
                        mode);

        // Modes 0 and 1 replace the stored extras with the whole item, and mode 2 merges an array
        // with the stored one. Any other mode saves nothing, so the key keeps its old record and
        // old next-fetch time.
        if (mode == TYPE_SUCCESS || mode == TYPE_ITEM) {
            saveConfigItem(configItem, nextRequestTime, weight);
        } else if (mode == TYPE_ARRAY) {
            saveItem(configItem, nextRequestTime);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 5),
                    StringDecoder2.decode(new byte[]{}, 48));
        }
    }

    /**
     * 保存单项配置
     */
    private static void saveItem(JSONObject configItem, long nextRequestTime) {
        ArrayList<DbRecord> dbRecords = new ArrayList<>();
        // At most one record is built; when the item lacks the required field nothing is written
        // and the key keeps its old record.
        if (configItem == null
                || !configItem.has(StringDecoder.decode(new byte[]{}, 215))) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 253),
                    StringDecoder2.decode(new byte[]{}, 145));
        } else {
            DbRecord ds = new DbRecord();
            ds.content = configItem.optString(StringDecoder2.decode(new byte[]{}, 202));
            ds.type = configItem.optString(StringDecoder.decode(new byte[]{}, 127));
            ds.priority = parsePercent(configItem);
            ds.timestamp = nextRequestTime;
            // extras is null if merging threw, and the record is then saved without extras.
            ds.extras = mergeConfigData(ds.type, configItem);
            dbRecords.add(ds);
        }
        if (!dbRecords.isEmpty()) {
            LocalConfigManager.getInstance().updateConfigsAsync(dbRecords);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 126),
                    StringDecoder.decode(new byte[]{}, 204));
        }
    }

    /**
     * 保存简单配置项，仅更新下次请求时间
     */
    private static void saveSimpleItem(
            JSONObject configItem,
            long nextRequestTime) {
        ArrayList<DbRecord> dbRecords = new ArrayList<>();
        if (configItem != null) {
            // Only the key and the next-fetch time are set on this record.
            DbRecord d = new DbRecord();
            d.type = configItem.optString(StringDecoder.decode(new byte[]{}, 5));
            d.timestamp = nextRequestTime;
            dbRecords.add(d);
        }
        if (!dbRecords.isEmpty()) {
            LocalConfigManager.getInstance().updateConfigsAsync(dbRecords);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 101),
                    StringDecoder.decode(new byte[]{}, 124));
        }
    }

    /**
     * 保存单项配置
     */
    private static void saveConfigItem(
            JSONObject configItem,
            long nextRequestTime,
            int weight) throws JSONException {
        ArrayList<DbRecord> dbRecords = new ArrayList<>();
        if (configItem != null) {
            DbRecord dbRecord = new DbRecord();
            dbRecord.content = configItem.optString(StringDecoder2.decode(new byte[]{}, 118));
            dbRecord.type = configItem.optString(StringDecoder.decode(new byte[]{}, 169));
            dbRecord.priority = parsePercent(configItem);
            dbRecord.timestamp = nextRequestTime;

            // When the item lacks one field, an array taken from the stored record's extras is put
            // into the item before it becomes the new extras, so a reply without that field keeps
            // the stored array.
            if (!configItem.has(StringDecoder.decode(new byte[]{}, 63))) {
                DbRecord record = LocalConfigManager
                        .getInstance()
                        .getConfig(dbRecord.type);
                if (record != null
                        && record.extras != null
                        && record.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 218)) != null) {
                    JSONArray jsonArray = record.extras
                            .optJSONArray(StringDecoder2.decode(new byte[]{}, 139));
                    configItem.put(StringDecoder.decode(new byte[]{}, 117), jsonArray);
                }
            }
            // The item object itself, including any copied array, becomes the stored extras.
            dbRecord.extras = configItem;
            dbRecords.add(dbRecord);
        }
        if (!dbRecords.isEmpty()){
            LocalConfigManager.getInstance().updateConfigsAsync(dbRecords);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 117),
                    StringDecoder2.decode(new byte[]{}, 40));
        }
    }

    /**
     * 解析percentage，异常返回默认值100
     */
    private static int parsePercent(JSONObject configItem) {
        // Example: a value of 40 is kept; an absent value gives 100; 150 or -3 fall outside 0..100
        // and also give 100.
        int percent = MAX_PERCENT;
        try {
            int temp = configItem.optInt(
                    StringDecoder2.decode(new byte[]{}, 52),
                    MAX_PERCENT);
            if (temp >= 0 && temp <= MAX_PERCENT) {
                percent = temp;
            }
        } catch (Exception e) {
            Logger2.debug(
                    StringDecoder.decode(new byte[]{}, 223),
                    StringDecoder.decode(new byte[]{}, 227) +
                            e.getMessage());
        }
        return percent;
    }

    /**
     * 合并本地与远程的配置JSON数组，避免重复
     */
    private static JSONObject mergeConfigData(String key, JSONObject configItem) {
        JSONArray jsonArray;
        JSONArray remoteArray;
        try {
            // The stored record is looked up by the entry's type value, the same value saveItem
            // uses as the record's key.
            DbRecord record = LocalConfigManager.getInstance().getConfig(key);
            jsonArray = record != null && record.extras != null
                    ? record.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 231))
                    : null;
            remoteArray = configItem.optJSONArray(StringDecoder2.decode(new byte[]{}, 173));

            String keyA = StringDecoder.decode(new byte[]{}, 203);
            // The merge result replaces the item's array field, so the stored extras become the
            // full item carrying the merged list.
            JSONArray mergedArray = mergeArrays(jsonArray, remoteArray);
            configItem.put(keyA, mergedArray);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 119),
                    StringDecoder.decode(new byte[]{}, 118) +
                            e.toString());
            // On failure null is returned, and saveItem stores the record with null extras.
            return null;
        }
        return configItem;
    }

    private static JSONArray mergeArrays(JSONArray jsonArray, JSONArray remoteArray) {
        // Starts from the stored array object itself, so removals and additions change that array
        // rather than a copy made here.
        JSONArray mergedArray = jsonArray;
        for (int i = 0; remoteArray != null && i < remoteArray.length(); i++) {
            try {
                JSONObject remoteConfig = remoteArray.optJSONObject(i);
                String remoteName = remoteConfig.optString(StringDecoder.decode(new byte[]{}, 164));
                // Removes the first stored element whose name equals the remote element's name, so
                // each remote entry replaces at most one stored entry.
                for (int j = 0; mergedArray != null && j < mergedArray.length(); j++) {
                    if (TextUtils.equals(remoteName, mergedArray
                            .optJSONObject(j)
                            .optString(StringDecoder.decode(new byte[]{}, 228)))) {
                        mergedArray.remove(j);
                        break;
                    }
                }

                // The remote element is appended only if this field check passes, but the removal
                // above has already happened. A remote element that fails the check therefore
                // deletes its stored counterpart with no replacement. Example: stored [a, b] and
                // remote [b'] give [a, b'] when b' passes, and [a] when it fails.
                if (!remoteConfig.has(StringDecoder2.decode(new byte[]{}, 180))
                        || (remoteConfig.has(StringDecoder.decode(new byte[]{}, 42))
                        && !TextUtils.equals(remoteConfig.optString(StringDecoder2.decode(new byte[]{}, 251)),
                        StringDecoder.decode(new byte[]{}, 253)))) {
                    if (mergedArray == null) {
                        mergedArray = new JSONArray();
                    }
                    mergedArray.put(remoteConfig);
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 47),
                        StringDecoder.decode(new byte[]{}, 125) + e.toString());
                // A malformed element, such as a null one, stops the merge and returns what has
                // been merged so far.
                return mergedArray;
            }
        }

        return mergedArray;
    }

    /**
     * 对服务端未返回的配置项保存默认记录
     */
    private static void cleanupRemoved(List<String> items, long expireTime, List<String> savedItems) {
        try {
            // The sizes differ when some requested key had no entry in the reply.
            if (items.size() != savedItems.size()) {
                // Removes the returned keys from the caller's own list, then saves default records
                // for what remains. Example: items [a, b, c] with saved [a] leave the list as [b,
                // c], and both get default records.
                items.removeAll(savedItems);
                saveEntries(items, expireTime);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 15),
                    StringDecoder2.decode(new byte[]{}, 83) +
                            e.toString());
        }
    }

    /**
     * 保存配置项到数据库（服务端未返回配置的条目）
     */
    private static void saveEntries(List<String> configKeys, long nextRequestTime) {
        try {
            ArrayList<DbRecord> dbRecords = new ArrayList<>();
            for (int i = 0; i < configKeys.size(); i++) {
                DbRecord dbRecord = new DbRecord();
                dbRecord.type = configKeys.get(i);
                // A default record holds priority 100 and the shared next-fetch time but no
                // content, so isLocalConfigStale treats the key as fresh until that time.
                dbRecord.priority = 100L;
                dbRecord.timestamp = nextRequestTime;
                dbRecords.add(dbRecord);
            }
            LocalConfigManager.getInstance().updateConfigsAsync(dbRecords);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 58),
                    StringDecoder2.decode(new byte[]{}, 139) +
                            e.toString());
        }
    }

    public static void updateConfigAsync(JSONObject config) {
        // Schedules a DelayedDispatchTask with the given object on AsyncExecutor, so the caller
        // returns at once.
        AsyncExecutor.execute(new DelayedDispatchTask(config));
    }

    public static class ConfigHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 94),
                    StringDecoder2.decode(new byte[]{}, 49) + msg.what);
            // Only messages with what 0 are acted on. A non-null obj is cast to String, and an obj
            // of another type throws on the cast and is logged by the catch below.
            if (msg.what == ConfigManager.TYPE_SUCCESS && msg.obj != null) {
                try {
                    String config = (String) msg.obj;
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 19),
                            StringDecoder2.decode(new byte[]{}, 10) +
                                    config);
                    // Hands the string and this handler to a MessageTask on the background
                    // executor instead of working on the main thread.
                    AsyncExecutor.execute(new MessageTask(this, config));
                } catch (Exception e) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 7),
                            StringDecoder2.decode(new byte[]{}, 121) +
                                    e.getMessage());
                }
            } else if (msg.what == ConfigManager.TYPE_SUCCESS) {
                // A what-0 message without a payload is only logged; messages with other what
                // values are ignored.
                Logger2.debug(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 15));
            }
        }

        /**
         * The constructor is private, so the static field above is the only instance this code
         * creates.
         */
        private ConfigHandler(Looper looper) {
            super(looper);
        }

    }

}
