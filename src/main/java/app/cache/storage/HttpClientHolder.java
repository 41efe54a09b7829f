/*
 * Keeps one lazily created OkHttpClient and posts raw bytes with it synchronously.
 */
package app.cache.storage;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The HTTP client of the stats upload's fallback address. */
public class HttpClientHolder {
    public static HttpClientHolder instance;
    public final OkHttpClient client = new OkHttpClient();

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            instance = new HttpClientHolder();
        }
        return instance;
    }

    public Response post(String url, byte[] body) throws IOException {
        // A null media type sends the body without a Content-Type header.
        Request request = new Request.Builder().url(url).post(RequestBody.create(body, null)).build();
        // execute blocks until the response arrives, so it cannot run on the main thread, and the
        // caller must close the Response.
        return client.newCall(request).execute();
    }
}
