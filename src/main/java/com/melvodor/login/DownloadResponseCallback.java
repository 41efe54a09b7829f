/*
 * Handles the reply to the GET request that VerifyResultListener sends for users aged 18 or under.
 * A successful, non-empty JSON body with a particular field present and not null schedules
 * DelayedRetryRunnable on the main thread. Network failures, non-2xx replies and unparsable JSON
 * all end in onFailure's message, while an empty body or a missing field does nothing.
 */
package com.melvodor.login;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.Logger2;
import app.device.ThreadUtils;
import app.ads.base.util.codec.StringDecoder;
import app.ads.base.util.codec.StringDecoder2;

public class DownloadResponseCallback implements Callback {

    public final VerifyResultListener outer;
    public final String url;

    public DownloadResponseCallback(VerifyResultListener outer, String url) {
        this.outer = outer;
        this.url = url;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        // The exception is never read, so onResponse can call this with null to reuse the same
        // message.
        outer.outer.activity.showMessage(StringDecoder2.decode(new byte[]{}, 22));
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {

        if (response != null && response.isSuccessful()) {

            // string() reads the whole body and closes it, so this path needs no separate close.
            final String json = response.body().string();
            Logger2.logNotice(RealnameLoginActivity.getLogTag(outer.outer.activity), StringDecoder.decode(new byte[]{}, 245) + json);

            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject obj = new JSONObject(json);
                    if (!obj.isNull(StringDecoder.decode(new byte[]{}, 134))) {
                        // OkHttp delivers this callback on a background thread, so the dialog work
                        // is handed to the main thread.
                        ThreadUtils.runOnMainThread(new DelayedRetryRunnable(this));
                    }
                } catch (JSONException e) {
                    onFailure(call, null);
                }
            }
        } else if (response != null) {
            // A non-2xx reply still holds an open body, so it is closed before failure is
            // reported; a null response falls through both branches silently.
            response.close();
            onFailure(call, null);
        }
    }
}
