/*
 * Fetches a remote configuration when one is due and stores the reply, and supplies per-type delay
 * intervals taken from the stored config. A fetch is due when the network is up and either no
 * config is stored or the stored next-fetch time has passed or is implausibly far ahead.
 * requestConfig posts device and app details as a form to the URL from ConfigSource, then hands
 * the reply to applyConfig. A reply with a zero status updates ConfigSource, stores the data
 * object and version in Prefs, and schedules the next fetch one to two days out. getDelays parses
 * the stored data lazily into a static cache that it shares with no other method.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.AsyncExecutor;
import com.xiaomi.onetrack.util.ConfigSource;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FeatureUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class ConfigLoader {
    private static final String logTag = StringDecoder2.decode(new byte[]{}, 255);
    /**
     * 48 hours in milliseconds, which is 172,800,000. A stored next-fetch time further ahead than
     * this counts as due.
     */
    private static final long CONFIG_TTL_MS = 48 * 60 * 60 * 1000;
    public static final String disabledMessage = StringDecoder2.decode(new byte[]{}, 138);
    /**
     * Filled only by getDelays. Nothing in this class clears it, so once it holds entries, a newer
     * stored config does not change what getDelays returns.
     */
    private static ConcurrentHashMap<Integer, Integer> delays = new ConcurrentHashMap<>();
    private static final String prefKey = StringDecoder.timer(new byte[]{}, 32);
    private static final String fileName = StringDecoder.timer(new byte[]{}, 195);
    private static final String sizeKey = StringDecoder.timer(new byte[]{}, 107);

    public static void startFetch() {
        AsyncExecutor.execute(new ConfigFetchTask());
    }

    /**
     * Applies the network, empty-config and schedule checks of isFetchDue before fetching.
     * forceFetch skips them.
     */
    public static void fetchConfigIfNeeded() {
        if (isFetchDue()) {
            requestConfig();
        } else {
            Logger2.debug(StringDecoder.timer(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 138));
        }
    }

    /**
     * Parses the stored config only while the cache is empty. Entries whose type or interval is
     * missing or not positive are skipped, because optInt yields 0 for a missing key. Any
     * exception, such as malformed JSON, is logged and swallowed. If nothing usable was found, a
     * fresh default map is returned and is not cached. Defaults are not merged in, so a config
     * holding only {type 2, interval 5000} yields {2=5000} with no entries for types 1 or 3.
     */
    public static Map<Integer, Integer> getDelays() {
        try {
            if (delays.isEmpty()) {
                String appConfigJson = Prefs.getConfigJson();
                if (!TextUtils.isEmpty(appConfigJson)) {
                    JSONObject json = new JSONObject(appConfigJson);
                    JSONArray array = json.optJSONArray(StringDecoder2.decode(new byte[]{}, 33));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject eventJson = array.getJSONObject(i);
                        int type = eventJson.optInt(StringDecoder.timer(new byte[]{}, 117));
                        int interval = eventJson.optInt(StringDecoder.timer(new byte[]{}, 16));
                        if (type > 0 && interval > 0) {
                            delays.put(type, interval);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 54) + e.toString());
        }
        if (delays.isEmpty()) {
            return defaultDelays();
        } else {
            return delays;
        }
    }

    /**
     * Skips the network and schedule checks but still honours the disabled-feature check inside
     * requestConfig.
     */
    public static void forceFetch() {
        requestConfig();
    }

    /**
     * The network check comes first, so with no connection nothing is due, even when no config is
     * stored.
     */
    private static boolean isFetchDue() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(StringDecoder2.decode(new byte[]{}, 211), StringDecoder.timer(new byte[]{}, 132));
            return false;
        }
        if (TextUtils.isEmpty(Prefs.getConfigJson())) {
            return true;
        }
        // Example: a stored time 3 days ahead exceeds CONFIG_TTL_MS and counts as due. A time 1.5
        // days ahead does not, so the fetch waits.
        long nextCheckTime = Prefs.getNextFetchTime();
        // Due when the stored time has passed or lies implausibly far in the future
        return nextCheckTime < System.currentTimeMillis() || nextCheckTime - System.currentTimeMillis() > CONFIG_TTL_MS;
    }

    /**
     * Runs the HTTP post on the caller's thread. Only IOException is caught here, so other
     * exceptions from parameter gathering propagate to the caller.
     */
    private static void requestConfig() {
        if (FeatureUtils.isDisabled(StringDecoder2.decode(new byte[]{}, 90))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            Context ctx = AppContext.getContext();
            params.put(StringDecoder2.decode(new byte[]{}, 68), OaidManager.getInstance().getOaid(ctx));
            params.put(StringDecoder2.decode(new byte[]{}, 12), FeatureUtils.getAppVersion());
            params.put(StringDecoder2.decode(new byte[]{}, 203), FeatureUtils.getSdkVersion());
            // Sends one of two fixed values depending on whether the build is international.
            params.put(StringDecoder2.decode(new byte[]{}, 32), FeatureUtils.isInternational() ? StringDecoder.timer(new byte[]{}, 51) : StringDecoder.timer(new byte[]{}, 95));
            params.put(StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 167));
            params.put(StringDecoder2.decode(new byte[]{}, 170), AppContext.getAppId());
            params.put(StringDecoder2.decode(new byte[]{}, 182), FeatureUtils.getRegion());
            params.put(StringDecoder2.decode(new byte[]{}, 80), DeviceUtil.getModel());
            params.put(StringDecoder2.decode(new byte[]{}, 37), FeatureUtils.getOsVersion());
            params.put(StringDecoder.timer(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 139));
            String url = ConfigSource.getInstance().getConfigUrl();
            String result = HttpHelper.postForm(url, params, true);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 15) + url + StringDecoder2.decode(new byte[]{}, 2) + result);
            applyConfig(result);
        } catch (IOException e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 107) + e.toString());
        }
    }

    /**
     * Type 1 maps to 1,000 ms, type 2 to 15,000 ms and type 3 to 900,000 ms (15 minutes). A new
     * map is built on each call.
     */
    private static HashMap<Integer, Integer> defaultDelays() {
        HashMap<Integer, Integer> result = new HashMap<>();
        result.put(1, 1 * 1000);
        result.put(2, 15 * 1000);
        result.put(3, 15 * 60 * 1000);
        return result;
    }

    /**
     * An empty reply changes nothing, including the next-fetch time. optInt returns 0 for a
     * missing status, so a reply without one is treated like a zero status.
     */
    private static void applyConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            if (root.optInt(StringDecoder2.decode(new byte[]{}, 111)) == 0) {
                String version = root.optString(StringDecoder2.decode(new byte[]{}, 186));
                JSONObject data = root.optJSONObject(StringDecoder2.decode(new byte[]{}, 0));
                if (data != null) {
                    JSONObject config = data.optJSONObject(StringDecoder.timer(new byte[]{}, 188));
                    if (config != null) {
                        ConfigSource.getInstance().updateConfig(config);

                    }
                    // The data object is stored even when it has no nested config. The schedule
                    // below is set even when data is absent.
                    Prefs.setConfigJson(data.toString());
                    Prefs.setConfigVersion(version);
                }
                // Next fetch between one and two days from now
                long fetchAt = System.currentTimeMillis() + 86400000L;
                // nextInt(86400000) gives 0 to 86,399,999, so fetchAt stays below now plus 48
                // hours and isFetchDue never treats it as implausibly far ahead.
                fetchAt += new Random().nextInt(86400000);
                Prefs.setNextFetchTime(fetchAt);
            }
        } catch (JSONException e) {
            // If parsing fails, Prefs keeps its previous config, version and fetch time.
            Logger2.debug(StringDecoder.timer(new byte[]{}, 255), StringDecoder.timer(new byte[]{}, 133) + e.toString());
        }
    }
}
