/*
 * Requests a JSON document through HttpClient2 and keeps three of its fields in KeyValueStore,
 * with getters reading stored strings back. requestIpInfo skips the request when a stored string
 * is non-empty. Otherwise it enqueues a request whose callback parses the body, stores the fields
 * and logs the outcome. getInstance returns a lazily created shared instance.
 */
package app.device;

import android.text.TextUtils;

import org.json.JSONObject;

import app.net.http.client.core.HttpClient;
import app.net.http.client.core.HttpClient2;
import app.net.http.client.core.HttpResponse;
import app.text.strings.codec.SecondaryStringDecoder;
import app.text.strings.codec.StringDecoder;

public class IpCityService {
    public static IpCityService instance;
    /**
     * Tag passed to every Logger2 call in this class.
     */
    public static String logTag = "NetIpCityUtils";

    /**
     * Returns the stored string, or "" when nothing is stored under this key.
     */
    public String getCachedResponse() {
        return KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 176), "");
    }

    public String getCachedIpInfo() {
        return KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 94), "");
    }

    /**
     * 从网络获取 city
     */
    public void requestIpInfo() {
        // A non-empty stored value stops the method before any request is built.
        String cachedIpInfo = KeyValueStore.getString(SecondaryStringDecoder.decode(new byte[]{}, 241), "");
        if (!TextUtils.isEmpty(cachedIpInfo)) {
            return;
        }

        HttpClient2 httpClient = HttpClient2.create();
        HttpClient.ResponseCallback callback = new HttpClient.ResponseCallback() {
            @Override
            public void onRequestFinish(HttpResponse response) {

                // A null or empty body skips parsing and only logs a warning.
                if (!TextUtils.isEmpty(response.getMessage())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getMessage());

                        // optString yields an empty string for a missing key, so absent fields are
                        // stored as "" instead of throwing. A body that is not valid JSON object
                        // text reaches the catch below.
                        String firstValue = jsonObject.optString(SecondaryStringDecoder.decode(new byte[]{}, 175));
                        String secondValue = jsonObject.optString(SecondaryStringDecoder.decode(new byte[]{}, 77));
                        String thirdValue = jsonObject.optString(StringDecoder.decode(new byte[]{}, 48));

                        // The three values are written under separate keys, and all three writes
                        // happen before the log line.
                        KeyValueStore.putString(SecondaryStringDecoder.decode(new byte[]{}, 127), secondValue);
                        KeyValueStore.putString(StringDecoder.decode(new byte[]{}, 219), firstValue);
                        KeyValueStore.putString(StringDecoder.decode(new byte[]{}, 233), thirdValue);

                        Logger2.logNotice(logTag, StringDecoder.decode(new byte[]{}, 224) + secondValue
                                + StringDecoder.decode(new byte[]{}, 214) + firstValue
                                + SecondaryStringDecoder.decode(new byte[]{}, 202) + thirdValue);
                    } catch (Exception e) {
                        // Nothing is stored on this path; the error is printed and logged.
                        e.printStackTrace();
                        Logger2.logNotice(logTag, SecondaryStringDecoder.decode(new byte[]{}, 2) + e.getMessage());
                    }
                } else {
                    Logger2.logWarning(logTag, StringDecoder.decode(new byte[]{}, 206));
                }
            }
        };

        // The decoded first and last arguments and a null second argument are passed as given.
        // Results arrive only through the callback.
        httpClient.enqueue(SecondaryStringDecoder.decode(new byte[]{}, 174), null, callback, SecondaryStringDecoder.decode(new byte[]{}, 56));
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static IpCityService getInstance() {
        if (instance == null) {
            instance = new IpCityService();
        }
        return instance;
    }
}
