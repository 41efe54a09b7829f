/*
 * Receives the verification result. A zero code counts as success: the name and age are written to
 * KeyValueStore. Users aged 18 or under then trigger a network request that
 * DownloadResponseCallback handles. Older users see a message and have their details saved and the
 * activity finished half a second later. Any other code shows a message followed by the server's
 * msg.
 */
package com.melvodor.login;

import com.adid.util.DeviceInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.identity.validator.ApiClient;
import app.device.KeyValueStore;
import app.ads.base.util.codec.StringDecoder;
import app.ads.base.util.codec.StringDecoder2;

public class VerifyResultListener implements ApiClient.ResultCallback {

    public final UpdateClickListener outer;
    public final String name;

    public VerifyResultListener(UpdateClickListener outer, String name, String idNumber) {
        this.outer = outer;
        this.name = name;
        this.idNumber = idNumber;
    }

    public final String idNumber;

    @Override
    public void onResult(int code, String msg, int age) {

        // This relies on UpdateClickListener having set progressDialog before it called verify.
        outer.activity.progressDialog.dismiss();

        if (code == 0) {

            KeyValueStore.putString(StringDecoder.decode(new byte[]{}, 52), name);
            KeyValueStore.putString(StringDecoder.decode(new byte[]{}, 97), String.valueOf(age));

            // The bound is inclusive: age 18 takes this branch, while age 19 goes on to save and
            // finish.
            if (age <= 18) {
                final String url = DeviceInfo.applyCipher(StringDecoder2.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 40));
                new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new DownloadResponseCallback(this, url));
                // Returning here leaves the activity open; anything further depends on
                // DownloadResponseCallback.
                return;
            }

            RealnameLoginActivity.setAgreed(outer.activity, false);
            outer.activity.showMessage(StringDecoder2.decode(new byte[]{}, 154));

            // The save and finish run 500 ms later, posted on the banner container view, after the
            // message above has been shown.
            RealnameLoginActivity.getBannerContainer(outer.activity).postDelayed(new SaveAndFinishRunnable(this, age), 500);

        } else {
            outer.activity.showMessage(StringDecoder.decode(new byte[]{}, 44) + msg);
        }
    }
}
