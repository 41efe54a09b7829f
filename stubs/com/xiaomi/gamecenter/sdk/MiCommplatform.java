// Stand-in for the vendor game-center platform: no account, real-name or billing service behind it, so a
// real-name request fails, a login is refused and a payment answers unpaid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.hy.dj.PayResultCallback;

public class MiCommplatform {
    /** The answer code of a payment that did not go through. */
    public static final int UNPAID = -18004;
    /** The answer code of a refused login. */
    public static final int LOGIN_REFUSED = -1;
    /** Set by tests alone: an order then answers paid. */
    public static boolean paid;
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

    public void pay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(paid ? 0 : UNPAID);
    }

    public void login(Activity activity, LoginListener listener) {
        listener.onLoginResult(LOGIN_REFUSED, null);
    }

    /** No billing server to tell of a delivered order. */
    public void reportDelivery(String tradeNo, String state, boolean delivered) {
    }

    public interface LoginListener {
        void onLoginResult(int code, String uid);
    }
}
