/*
 * Sends HTTP requests and returns each response body as a string, or null when the request fails.
 * postBytes posts a raw byte array with identity, time, network and app headers. postForm and get
 * route through request, which builds a URL-encoded query with buildQuery and, when asked, adds a
 * digest from signParams. isUrlReachable follows redirects by hand, up to a fixed count, and
 * classifies the URL by status code. All paths share the same timeouts and log tag.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.crypto.IdentityManager;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import obfuscator.runtime.support.strings.decoding.PrimaryStringDecoder;
import obfuscator.runtime.support.strings.decoding.SecondaryStringDecoder;

/**
 * 辅助httpget post请求
 */
public class HttpHelper {
    /**
     * Tag passed to every Logger2 call in this class.
     */
    private static String LOG_TAG = SecondaryStringDecoder.decode(new byte[]{}, 155);

    private static final String CONST_I = SecondaryStringDecoder.decode(new byte[]{}, 224);
    private static final String CONST_J = SecondaryStringDecoder.decode(new byte[]{}, 104);
    private static final String CONST_K = PrimaryStringDecoder.decode(new byte[]{}, 169);
    private static final String CONST_L = PrimaryStringDecoder.decode(new byte[]{}, 156);
    private static final String CONST_M = SecondaryStringDecoder.decode(new byte[]{}, 23);
    private static final String CONST_N = SecondaryStringDecoder.decode(new byte[]{}, 232);
    public static final String CONST_C = SecondaryStringDecoder.decode(new byte[]{}, 104);
    public static final String CONST_D = SecondaryStringDecoder.decode(new byte[]{}, 214);
    public static final String CONST_E = SecondaryStringDecoder.decode(new byte[]{}, 209);
    public static final String CONST_F = PrimaryStringDecoder.decode(new byte[]{}, 60);
    public static final String CONST_G = PrimaryStringDecoder.decode(new byte[]{}, 71);

    /**
     * Caps how many redirect hops isUrlReachable follows before it gives up and reports the URL as
     * reachable.
     */
    private static final int MAX_REDIRECTS = 3;

    /**
     * Both timeouts are applied to every connection this class opens.
     */
    public static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    public static final int READ_TIMEOUT_MS = 15 * 1000;

    /**
     * Private so the class is used only through its static methods.
     */
    private HttpHelper() {
    }

    public static String postBytes(String url, byte[] bytes) throws IOException {
        // bytes.length is read here, so a null array throws NullPointerException before any
        // connection is opened.
        Logger2.debug(LOG_TAG, SecondaryStringDecoder.decode(new byte[]{}, 17) + url + PrimaryStringDecoder.decode(new byte[]{}, 154) + bytes.length);

        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;
        String result = null;
        try {
            // 1、创建连接
            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            // 2、设置输入参数
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod(SecondaryStringDecoder.decode(new byte[]{}, 25));
            connection.setRequestProperty(SecondaryStringDecoder.decode(new byte[]{}, 124), SecondaryStringDecoder.decode(new byte[]{}, 200));
            String[] uId = IdentityManager.getInstance().getIds();
            // Takes the second element of the id array, so getIds must return at least two
            // entries; a shorter array throws ArrayIndexOutOfBoundsException, which is not caught
            // below.
            String imei = uId[1];
            connection.setRequestProperty(SecondaryStringDecoder.decode(new byte[]{}, 168), imei);
            connection.setRequestProperty(PrimaryStringDecoder.decode(new byte[]{}, 46), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(SecondaryStringDecoder.decode(new byte[]{}, 58), NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            connection.setRequestProperty(SecondaryStringDecoder.decode(new byte[]{}, 67), AppContext.getAppInfo());
            connection.setRequestProperty(SecondaryStringDecoder.decode(new byte[]{}, 85), PrimaryStringDecoder.decode(new byte[]{}, 154));
            Logger2.debug(LOG_TAG, SecondaryStringDecoder.decode(new byte[]{}, 38) + imei);
            // 3、发送请求头、参数
            os = connection.getOutputStream();
            os.write(bytes, 0, bytes.length);
            os.flush();
            // The status is read before the body; for error statuses
            // HttpURLConnection.getInputStream throws an IOException, which the catch turns into a
            // null result.
            int responseCode = connection.getResponseCode();
            // 4、接收返回值
            is = connection.getInputStream();
            byte[] response = IoUtils.toByteArray(is);
            Logger2.debug(LOG_TAG, String.format(PrimaryStringDecoder.decode(new byte[]{}, 239), url, responseCode));
            result = new String(response, SecondaryStringDecoder.decode(new byte[]{}, 120));
        } catch (IOException e) {
            // Only IOException is caught here, so the method logs it and returns null instead of
            // throwing; other exceptions propagate after the finally block runs.
            Logger2.error(LOG_TAG, String.format(SecondaryStringDecoder.decode(new byte[]{}, 233), url, e.getMessage()));
        } finally {
            // Resources are released in reverse order of acquisition, on success and on failure
            // alike.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.disconnect(connection);
        }

        return result;
    }

    /**
     * Signing is on by default for form posts.
     */
    public static String postForm(String url, Map<String, String> params) throws IOException {
        return postForm(url, params, true);
    }

    public static String postForm(String url, Map<String, String> params, boolean sign) throws IOException {
        return request(PrimaryStringDecoder.decode(new byte[]{}, 160), url, params, sign);
    }

    /**
     * Empty or null input is treated as reachable. A 2xx or 4xx status returns true, a 5xx returns
     * false, and a 3xx leads to another request. Trace: if every response is 3xx, redirectCount
     * reaches 3 after the fourth request, and the next loop check returns true.
     */
    public static boolean isUrlReachable(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(LOG_TAG, SecondaryStringDecoder.decode(new byte[]{}, 127));
            return true;
        }
        HttpURLConnection connection = null;
        String urlToCheck = url;
        int redirectCount = 0;
        int responseCode = 0;
        try {
            // redirects are followed by hand so that they can be counted
            while (true) {
                if (redirectCount >= MAX_REDIRECTS) {
                    Logger2.debug(LOG_TAG, SecondaryStringDecoder.decode(new byte[]{}, 129));
                    return true;
                }
                // On the first pass responseCode is 0, so this branch runs only after a redirect
                // response. The next URL is read from a header of the previous connection.
                if (responseCode / 100 == 3) {
                    redirectCount++;
                    urlToCheck = connection.getHeaderField(PrimaryStringDecoder.decode(new byte[]{}, 249));
                    Logger2.debug(LOG_TAG, PrimaryStringDecoder.decode(new byte[]{}, 154) + urlToCheck);
                }
                connection = (HttpURLConnection) new URL(urlToCheck).openConnection();
                // Automatic following is turned off so each hop passes through the counter above.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(PrimaryStringDecoder.decode(new byte[]{}, 239));
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                responseCode = connection.getResponseCode();
                Logger2.debug(LOG_TAG, PrimaryStringDecoder.decode(new byte[]{}, 75) + urlToCheck + SecondaryStringDecoder.decode(new byte[]{}, 180) + responseCode);
                // Any non-5xx, non-3xx code, including 4xx, counts as reachable.
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            // A ProtocolException counts as reachable only when its message contains a specific
            // substring; an empty message or any other text gives false.
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains(PrimaryStringDecoder.decode(new byte[]{}, 35))) {
                return false;
            }
            Logger2.debug(LOG_TAG, PrimaryStringDecoder.decode(new byte[]{}, 165));
            return true;
        } catch (Exception e) {
            // Any other failure, such as a malformed URL or a null redirect target, yields false.
            Logger2.error(LOG_TAG, PrimaryStringDecoder.decode(new byte[]{}, 195) + e.getMessage());
            return false;
        } finally {
            // Disconnect errors are swallowed so they cannot replace the result being returned.
            try {
                IoUtils.disconnect(connection);
            } catch (Exception e) {
            }
        }
    }

    public static String get(String url) throws IOException {
        // Without params there is no query, so the sign flag has no effect here.
        return get(url, null, false);
    }

    /**
     * Passing params turns signing on by default.
     */
    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean sign) throws IOException {
        return request(SecondaryStringDecoder.decode(new byte[]{}, 94), url, params, sign);
    }

    /**
     * Any exception, including encoding or URL errors, is logged and yields null, so callers never
     * see the declared IOException from this path.
     */
    private static String request(String method, String url, Map<String, String> params, boolean sign) {
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            // A null map means no query at all. An empty map still yields a string, which is empty
            // unless signing adds a digest pair.
            String query = params == null ? null : buildQuery(params, sign);
            String requestUrl = url;
            // For this method value the query is appended to the URL after a separator. Other
            // method values send it as a body below, or not at all.
            if (SecondaryStringDecoder.decode(new byte[]{}, 16).equals(method) && query != null) {
                requestUrl = url + PrimaryStringDecoder.decode(new byte[]{}, 195) + query;
            }

            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);

            if (SecondaryStringDecoder.decode(new byte[]{}, 206).equals(method)) {
                connection.setRequestMethod(PrimaryStringDecoder.decode(new byte[]{}, 21));
            } else if (PrimaryStringDecoder.decode(new byte[]{}, 209).equals(method) && query != null) {
                connection.setRequestMethod(PrimaryStringDecoder.decode(new byte[]{}, 162));
                connection.setRequestProperty(PrimaryStringDecoder.decode(new byte[]{}, 153), PrimaryStringDecoder.decode(new byte[]{}, 237));
                connection.setDoOutput(true);

                byte[] postData = query.getBytes(SecondaryStringDecoder.decode(new byte[]{}, 177));
                os = connection.getOutputStream();
                os.write(postData, 0, postData.length);
                os.flush();
            }

            // As in postBytes, an error status makes getInputStream throw, so this method returns
            // null.
            int responseCode = connection.getResponseCode();
            is = connection.getInputStream();
            byte[] response = IoUtils.toByteArray(is);
            Logger2.debug(LOG_TAG, String.format(SecondaryStringDecoder.decode(new byte[]{}, 232), url, responseCode));
            return new String(response, SecondaryStringDecoder.decode(new byte[]{}, 2));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, SecondaryStringDecoder.decode(new byte[]{}, 14), e);
            return null;
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.disconnect(connection);
        }
    }

    /**
     * Skips entries with empty keys. A separator is added only once something has been written, so
     * a skipped first key leaves no leading separator.
     */
    private static String buildQuery(Map<String, String> params, boolean sign) {
        StringBuilder sb = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(PrimaryStringDecoder.decode(new byte[]{}, 156));
                }

                sb.append(URLEncoder.encode(entry.getKey(), PrimaryStringDecoder.decode(new byte[]{}, 123)));
                sb.append(PrimaryStringDecoder.decode(new byte[]{}, 62));
                // A null value is replaced by a fixed string before encoding rather than being
                // dropped.
                sb.append(URLEncoder.encode(entry.getValue() == null ? SecondaryStringDecoder.decode(new byte[]{}, 3) : entry.getValue(), SecondaryStringDecoder.decode(new byte[]{}, 140)));
            }

            if (sign) {
                // The digest is computed over the same map, not over the encoded text, so it does
                // not depend on encoding or on the map's iteration order.
                String signValue = signParams(params);
                if (sb.length() > 0) {
                    sb.append(PrimaryStringDecoder.decode(new byte[]{}, 180));
                }

                sb.append(URLEncoder.encode(SecondaryStringDecoder.decode(new byte[]{}, 63), PrimaryStringDecoder.decode(new byte[]{}, 187)));
                sb.append(PrimaryStringDecoder.decode(new byte[]{}, 250));
                sb.append(URLEncoder.encode(signValue, PrimaryStringDecoder.decode(new byte[]{}, 45)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(LOG_TAG, SecondaryStringDecoder.decode(new byte[]{}, 0));
        }

        return sb.toString();
    }

    /**
     * Keys are sorted first, so {b=2, a=1} becomes "a1b2" before the suffix, whatever the map's
     * order. Empty keys are skipped. A null value is appended by StringBuilder as "null". A null
     * map leaves only the suffix to digest.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();

        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);

            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                sb.append(key);
                sb.append(params.get(key));
            }
        }

        // A fixed suffix is appended before hashing, and DigestUtils returns the digest as a hex
        // string.
        sb.append(SecondaryStringDecoder.decode(new byte[]{}, 62));
        return DigestUtils.defaultDigestHexOfString(sb.toString());
    }
}
