/*
 * Handles a reply whose JSON may carry a field that, when present and not null, leads to reading
 * an integer number of minutes. That number is logged and passed to VersionRetryRunnable on the
 * main thread, which picks a dialog from its sign. Network failures show a message. Unlike
 * DownloadResponseCallback, non-2xx replies and malformed JSON end silently.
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

public class VersionCheckCallback implements Callback {

    public final RealnameLoginActivity activity;
    public final String url;

    public VersionCheckCallback(RealnameLoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        activity.showMessage(StringDecoder2.decode(new byte[]{}, 182));
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {

        if (response != null && response.isSuccessful()) {

            // string() consumes the body and closes it.
            final String json = response.body().string();
            Logger2.logNotice(RealnameLoginActivity.getLogTag(activity), StringDecoder2.decode(new byte[]{}, 130) + json);

            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject obj = new JSONObject(json);
                        // One field gates this branch, and a second, different field supplies the
                        // value.
                        if (!obj.isNull(StringDecoder.decode(new byte[]{}, 128))) {

                        // getInt throws JSONException when that field is missing or cannot be read
                        // as an int, and the empty catch below then drops the whole reply without
                        // a message.
                        final int minutes = obj.getInt(StringDecoder.decode(new byte[]{}, 150));

                        Logger2.logNotice(RealnameLoginActivity.getLogTag(activity), StringDecoder.decode(new byte[]{}, 6) + minutes);

                        // This callback runs off the main thread, so the dialog choice is posted
                        // to it.
                        ThreadUtils.runOnMainThread(new VersionRetryRunnable(this, minutes));
                    }
                } catch (JSONException e) {
                }
            }
        } else if (response != null) {
            // Only the body is closed here; a non-2xx status shows no failure message.
            response.close();
        }
    }
}
