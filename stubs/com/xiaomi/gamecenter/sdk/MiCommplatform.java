// Stand-in for the vendor game-center platform: no account, real-name or billing service behind it, so a
// real-name request fails and a payment answers unpaid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.hy.dj.PayResultCallback;

public class MiCommplatform {
    /** The answer code of a payment that did not go through. */
    public static final int UNPAID = -18004;
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private final MiAppInfo appInfo = new MiAppInfo("");

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public void requestRealNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        listener.closeProgress();
        listener.onFailure();
    }

    public void pay(Activity activity, PayResultCallback callback) {
        callback.onError(UNPAID, "unpaid");
    }
}
