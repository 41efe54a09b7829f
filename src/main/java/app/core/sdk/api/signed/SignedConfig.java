/*
 * Builds a signed request to a config endpoint and reads three URL values from its JSON reply.
 * Both request paths put the OS, device id, event tag, current time, the caller's url and a
 * channel into a map, sign it with signParams, store the signature again upper-cased, serialize
 * the map to JSON, URL-encode it, append it to the host and POST it through NetClient. fetchConfig
 * returns the values in an AppConfig on the calling thread, and fetchConfigAsync runs it on
 * TaskExecutor and passes the result to a ResultCallback. requestInBackground runs the same steps
 * on a new thread and hands the values to the static ResponseCallback set by setCallback.
 */
package app.core.sdk.api.signed;

import android.text.TextUtils;

import com.sdkenv.AppEnv;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.TaskExecutor;
import app.core.sdk.common.net.NetClient;
import app.core.sdk.common.net.NetResponse;
import app.device.Logger2;
import app.device.KeyValueStore;
import app.core.sdk.common.util.QueryEncoder;
import app.device.CipherUtil;
import app.res.strings.codec.impl.TextDecoder;
import app.res.strings.codec.impl.TextDecoder2;

public class SignedConfig {
    /**
     * Shared by every requestInBackground call and invoked there without a null check, so
     * setCallback has to run before a reply with a non-empty body arrives.
     */
    public static SignedConfig.ResponseCallback callback;

    public static SignedConfig.ResponseCallback getCallback() {
        return callback;
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean isAvailable() {
        return true;
    }

    /**
     * Concatenates the sorted, non-empty parameters with the app secret, runs the result
     * through {@link CipherUtil#digest} and stores it back into the map as the signature.
     */
    public static void signParams(HashMap<String, String> params) {
        StringBuffer sb = new StringBuffer();
        // The TreeMap orders entries by key in natural String order, so the same parameters always
        // give the same signed text, whatever order the HashMap would iterate in.
        TreeMap sortedParams = new TreeMap(params);
        Iterator iterator = sortedParams.entrySet().iterator();

        // The inner do-while skips entries with a null value; the if below also skips empty
        // values. Example: {b:"2", a:"1", c:""} is visited as a, b, c, c is dropped, and the
        // buffer holds a, separator, 1, separator, b, separator, 2, separator.
        while(true) {
            Map.Entry entry;
            do {
                if (!iterator.hasNext()) {
                    // Reached once the iterator is exhausted: a fixed suffix and the app secret
                    // are appended, the whole buffer is hashed, and the digest is put into the
                    // caller's own map, which signParams changes in place.
                    String sign = CipherUtil.digest(sb.append(TextDecoder.decode(new byte[]{},119)).append(AppEnv.getAppSecret()).toString());
                    params.put(TextDecoder2.decode(new byte[]{},121),sign);
                    return;
                }

                entry = (Map.Entry)iterator.next();
            } while(entry.getValue() == null);

            if (((String)entry.getValue()).length() > 0) {
                Object key = entry.getKey();
                // One key, compared with equals, is left out of the signed text even when its
                // value is non-empty.
                if (!TextDecoder.decode(new byte[]{},112).equals(key)) {
                    sb.append((String)entry.getKey());
                    sb.append(TextDecoder.decode(new byte[]{},1));
                    sb.append((String)entry.getValue());
                    sb.append(TextDecoder2.decode(new byte[]{},150));
                }
            }
        }
    }

    /**
     * Does blocking network I/O on the calling thread. The returned AppConfig keeps baseUrl's
     * default and null host and path unless the reply is a 200 with a non-empty JSON body holding
     * the tested keys; a body that is not a JSON object throws JSONException to the caller.
     */
    public static AppConfig fetchConfig(String url) throws JSONException {
        AppConfig config = new AppConfig();
        String host = AppEnv.getEndpoint(TextDecoder2.decode(new byte[]{},232), TextDecoder.decode(new byte[]{},101));
        HashMap<String, String> params = new HashMap<>();

        String os = AppEnv.getOs();
        params.put(TextDecoder.decode(new byte[]{},123),os);

        String deviceId = AppEnv.getDeviceId();
        params.put(TextDecoder2.decode(new byte[]{},84),deviceId);

        String eventTag = AppEnv.getEventTag();
        params.put(TextDecoder2.decode(new byte[]{},228),eventTag);

        // The millisecond timestamp is part of the signed text, so each call produces a different
        // signature.
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        params.put(TextDecoder2.decode(new byte[]{},123),currentTimeMillis);

        params.put(TextDecoder.decode(new byte[]{},56),url);

        // The channel goes under one of two keys depending on its source: a non-empty saved value
        // under one key, otherwise AppEnv's channel under the other.
        String channel = KeyValueStore.getString(TextDecoder.decode(new byte[]{},166),"");
        String key;
        if (TextUtils.isEmpty(channel)) {
            key = TextDecoder2.decode(new byte[]{},255);
            channel = AppEnv.getChannel();
        } else {
            key = TextDecoder2.decode(new byte[]{},246);
        }
        params.put(key,channel);
        // signParams writes the digest into params, so the read below takes it from the same map.
        signParams(params);

        String sign = params.get(TextDecoder.decode(new byte[]{},77));
        sign = sign.toUpperCase();
        params.put(TextDecoder2.decode(new byte[]{},180),sign);
        // The whole map, signature included, becomes one JSON object; QueryEncoder URL-encodes it
        // so it can be appended directly to host as the request's query text.
        String jsonParams = toJsonString(params);
        String writeJsonFormat = TextDecoder.decode(new byte[]{},12) + jsonParams;
        Logger2.logNotice(TextDecoder.decode(new byte[]{},253), writeJsonFormat);
        String encodedQuery = QueryEncoder.encode(jsonParams);
        String writeQueryId = TextDecoder.decode(new byte[]{},2) + encodedQuery;
        Logger2.logNotice(TextDecoder.decode(new byte[]{},28), writeQueryId);
        String requestUrl = host + encodedQuery;
        String writeUrl = TextDecoder.decode(new byte[]{},5) + requestUrl;
        Logger2.logWarning(TextDecoder2.decode(new byte[]{},33), writeUrl);
        // postJson does not throw on I/O errors; it returns code -1 with the error text as body,
        // which fails the 200 check and leaves config at its defaults.
        NetResponse response = (new NetClient()).postJson(requestUrl);
        String writeNetworkResponse = TextDecoder.decode(new byte[]{},55) + response.toString();
        Logger2.logWarning(TextDecoder2.decode(new byte[]{},179), writeNetworkResponse);
        if (response.getCode() == 200) {
            String responseBody = response.getBody();
            String writeServerResponse = TextDecoder.decode(new byte[]{},105) + responseBody;
            Logger2.logWarning(TextDecoder2.decode(new byte[]{},119), writeServerResponse);
            // An empty 200 body leaves config unchanged, the same as a failed request.
            if (responseBody.length() > 0) {
                JSONObject jsonObject = new JSONObject(responseBody);
                if (jsonObject.has(TextDecoder2.decode(new byte[]{},115))) {
                    config.host = jsonObject.getString(TextDecoder2.decode(new byte[]{},219));
                }

                if (jsonObject.has(TextDecoder2.decode(new byte[]{},229))) {
                    config.path = jsonObject.getString(TextDecoder2.decode(new byte[]{},9));
                }

                if (jsonObject.has(TextDecoder.decode(new byte[]{},157))) {
                    config.baseUrl = jsonObject.getString(TextDecoder.decode(new byte[]{},112));
                }
            }
        }

        return config;
    }

    /**
     * Runs fetchConfig through parseConfig on TaskExecutor and then calls callback.onFinish on the
     * thread that runs the task, passing null when a JSONException was thrown.
     */
    public static void fetchConfigAsync(final String url, final SignedConfig.ResultCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public final void run() {
                AppConfig config = null;

                try {
                    config = parseConfig(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.onFinish(config);
            }
        });
    }

    /**
     * Sends the same request as fetchConfig on a new Thread but delivers the values to the static
     * ResponseCallback instead of returning them. An empty url starts no thread. onResponse is
     * called only for a 200 reply with a non-empty body, and values missing from the reply fall
     * back to fixed defaults instead of null.
     */
    public static void requestInBackground(final String url) {
        if (url.length() > 0) {
            (new Thread() {
                public void run() {
                    try {

                        String host = AppEnv.getEndpoint(TextDecoder.decode(new byte[]{},194), TextDecoder.decode(new byte[]{},61));
                        HashMap<String, String> params = new HashMap<>();

                        String os = AppEnv.getOs();
                        params.put(
                                TextDecoder.decode(new byte[]{},50)
                                ,os);

                        String deviceId = AppEnv.getDeviceId();
                        params.put(
                                TextDecoder.decode(new byte[]{},253)
                                ,deviceId);

                        String eventTag = AppEnv.getEventTag();
                        params.put(
                                TextDecoder.decode(new byte[]{},235)
                                ,eventTag);

                        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
                        params.put(
                                TextDecoder2.decode(new byte[]{},89)
                                ,currentTimeMillis);

                        params.put(
                                TextDecoder2.decode(new byte[]{},181)
                                ,url);

                        String channel = KeyValueStore.getString(TextDecoder2.decode(new byte[]{},144), "");
                        if (TextUtils.isEmpty(channel)) {
                            channel = AppEnv.getChannel();
                            params.put(
                                    TextDecoder2.decode(new byte[]{},149)
                                    ,channel);
                        } else {
                            params.put(
                                    TextDecoder2.decode(new byte[]{},189)
                                    ,channel);
                        }
                        signParams(params);

                        String sign = params.get(TextDecoder2.decode(new byte[]{},251));
                        sign = sign.toUpperCase();
                        params.put(
                                TextDecoder2.decode(new byte[]{},42)
                                ,sign);

                        String jsonStr = toJsonString(params);
                        String writeJsonFormat = TextDecoder2.decode(new byte[]{},76)
                                + jsonStr;
                        Logger2.logNotice(
                                TextDecoder.decode(new byte[]{},156)
                                ,writeJsonFormat
                        );
                        String queryJson = QueryEncoder.encode(jsonStr);
                        String writeQueryId = TextDecoder2.decode(new byte[]{},42)
                                + queryJson;
                        Logger2.logNotice(
                                TextDecoder2.decode(new byte[]{},73)
                                ,writeQueryId
                        );
                        String requestUrl = host + queryJson;
                        String writeUrl = TextDecoder.decode(new byte[]{},72)
                                + requestUrl;
                        Logger2.logWarning(
                                TextDecoder.decode(new byte[]{},195)
                                ,writeUrl
                        );
                        NetResponse response = (new NetClient()).postJson(requestUrl);
                        String writeNetworkResponse = TextDecoder.decode(new byte[]{},130)
                                + response.toString();
                        Logger2.logWarning(
                                TextDecoder.decode(new byte[]{},87)
                                ,writeNetworkResponse
                        );
                        if (response.getCode() == 200) {
                            String responseBody = response.getBody();
                            String writeServerResponse = TextDecoder2.decode(new byte[]{},106)
                                    + responseBody;
                            Logger2.logWarning(
                                    TextDecoder.decode(new byte[]{},203)
                                    ,writeServerResponse);
                            if (responseBody.length() > 0) {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                // Each of the three values starts from a fixed default and is
                                // replaced only when the reply has the tested key, so onResponse
                                // always receives three values.
                                String newHost = TextDecoder2.decode(new byte[]{},73);

                                if (jsonObject.has(TextDecoder2.decode(new byte[]{},69)))
                                    newHost = jsonObject.getString(TextDecoder.decode(new byte[]{},172));
                                String newPath = TextDecoder.decode(new byte[]{},5);

                                if (jsonObject.has(TextDecoder2.decode(new byte[]{},14)))
                                    newPath = jsonObject.getString(TextDecoder.decode(new byte[]{},247));
                                String newBaseUrl = TextDecoder.decode(new byte[]{},245);
                                if (jsonObject.has(TextDecoder.decode(new byte[]{},123)))
                                    newBaseUrl = jsonObject.getString(TextDecoder2.decode(new byte[]{},110));

                                // getCallback() is not null-checked, so setCallback must have been
                                // called before this point.
                                getCallback().onResponse(newBaseUrl, newHost, newPath);
                            }
                        }

                    } catch (JSONException e) {
                        // Only JSONException is caught; after printing it the thread ends without
                        // calling the callback.
                        e.printStackTrace();

                    }

                }
            }).start();
        }
    }

    /**
     * Thin alias for fetchConfig that fetchConfigAsync calls.
     */
    public static AppConfig parseConfig(String url) throws JSONException {
        return fetchConfig(url);
    }

    public static void setCallback(SignedConfig.ResponseCallback responseCallback) {
        callback = responseCallback;
    }

    /**
     * Serializes the map as one JSON object; String values come out as JSON strings, e.g.
     * {"a":"1"}.
     */
    public static String toJsonString(Map<String, ?> map) {
        return (new JSONObject(map)).toString();
    }

    /**
     * Receives requestInBackground's three values on that method's background thread, so an
     * implementation has to post any UI work to the main thread.
     */
    public interface ResponseCallback {
        void onResponse(String baseUrl, String host, String path);
    }

    /**
     * Result of fetchConfig: baseUrl starts from a fixed default, while host and path start null
     * and are filled only from a successful reply.
     */
    public static class AppConfig {
        public String baseUrl;
        public String host;
        public String path;

        public AppConfig() {
            this.baseUrl = TextDecoder.decode(new byte[]{},140);
        }

    }

    /**
     * Called once per fetchConfigAsync with the parsed AppConfig, or with null when the reply was
     * not valid JSON.
     */
    public interface ResultCallback {
        void onFinish(SignedConfig.AppConfig config);
    }
}
