/*
 * Downloads an image asynchronously with one shared OkHttpClient and decodes the body into a
 * Bitmap. Results of the network call are posted to the main looper, so those callbacks run on the
 * UI thread. A URL that OkHttp cannot parse is reported at once on the calling thread. A failed
 * call, a non-success status and undecodable bytes all end in onError.
 */
package ads.sdk.common.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches an ad's image by its URL and hands the decoded bitmap, or the error, back on the main thread. */
public class ImageDownloader {
    private static final ImageDownloader instance = new ImageDownloader();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface LoadCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onError(String url, String error);
    }

    public static ImageDownloader getInstance() {
        return instance;
    }

    public void loadImage(Context context, final String url, final LoadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onError(url, e.toString());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(url, null, e.toString(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    byte[] bytes = response.body().bytes();
                    // The body is read whatever the status but decoded only on success.
                    // decodeByteArray returns null for bytes it cannot decode, so a 200 response
                    // holding HTML reports the error string "200".
                    Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                    deliver(url, bitmap, bitmap == null ? String.valueOf(response.code()) : null, callback);
                } finally {
                    // Closing in finally frees the connection even when reading the body throws.
                    response.close();
                }
            }
        });
    }

    private void deliver(final String url, final Bitmap bitmap, final String error, final LoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null bitmap means failure, and error then holds the exception text or the
                // status code.
                if (bitmap != null) {
                    callback.onSuccess(url, bitmap);
                } else {
                    callback.onError(url, error);
                }
            }
        });
    }
}
