/*
 * Posts an empty JSON-typed body to a URL that already carries every parameter, using one
 * OkHttpClient shared by all instances, and returns the status and body.
 */
package app.core.sdk.common.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Client of the signed config request: posts to a URL that carries its whole query.
public class NetClient {
    private static final OkHttpClient client = new OkHttpClient();

    public NetResponse postJson(String url) {
        Request request = new Request.Builder().url(url)
            .post(RequestBody.create("", MediaType.get("application/json; charset=utf-8"))).build();
        // Closes the response once the body is read; I/O errors and bad URLs return code -1 with
        // the error text instead of throwing.
        try (Response response = client.newCall(request).execute()) {
            return new NetResponse(response.code(), response.body() == null ? "" : response.body().string());
        } catch (IOException | IllegalArgumentException e) {
            return new NetResponse(-1, String.valueOf(e));
        }
    }
}
