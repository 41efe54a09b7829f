package com.evvidex;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.device.info.PayConfig;
import app.monitor.sign.pay.AdAdapter;
import app.monitor.sign.pay.ResultCallback;

/** Pays an order through the vendor billing service; the minors' payment limit is checked before each order and counts each paid one. */
public class MiPayPlugin {
    private static final String LIMIT_PREFS = "pay_limit";

    public interface PayCallback {
        void onSuccess(String uid);

        void onFailure(int code, String msg);
    }

    /** Gets each order's outcome: PayConfig's status 0 paid, 1 failed or refused, 2 cancelled. */
    public interface ResultListener {
        void onPayFinish(PayConfig config);
    }

    private final ResultCallback payLimit = new ResultCallback();
    private final ResultListener listener;
    private int price;

    public MiPayPlugin(ResultListener listener) {
        this.listener = listener;
        payLimit.init(LIMIT_PREFS);
    }

    /** Orders buyInfo unless the minors' payment limit refuses it (the limit then shows its notice). */
    public void pay(Activity activity, PayConfig config, MiBuyInfo buyInfo) {
        price = buyInfo.getAmount();
        if (payLimit.checkLimit(price)) {
            config.setStatusCode(1);
            onPayFinish(config);
            return;
        }
        callLaunchPurchase(this, activity, config, buyInfo, true);
    }

    public static void callLaunchPurchase(MiPayPlugin plugin, Activity activity, PayConfig config, MiBuyInfo buyInfo, boolean retryLogin) {
        MiCommplatform.getInstance().pay(activity, buyInfo, new PayProcessListener(plugin, config, retryLogin, activity, buyInfo));
    }

    public static void callLogin(MiPayPlugin plugin, Activity activity, final PayCallback callback) {
        MiCommplatform.getInstance().login(activity, new MiCommplatform.LoginListener() {
            @Override
            public void onLoginResult(int code, String uid) {
                if (code == 0) {
                    callback.onSuccess(uid);
                } else {
                    callback.onFailure(code, uid);
                }
            }
        });
    }

    public static void callReportDelivery(MiPayPlugin plugin, String tradeNo, String state, boolean delivered) {
        MiCommplatform.getInstance().reportDelivery(tradeNo, state, delivered);
    }

    public void onPayFinish(PayConfig config) {
        payLimit.onResult(new AdAdapter(config.getStatusCode(), price));
        listener.onPayFinish(config);
    }
}
