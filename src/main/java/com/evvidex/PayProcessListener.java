/*
 * Turns the payment SDK's finish code into a status on the shared PayConfig and hands it back
 * through the plugin's onPayFinish. Codes -18004 and -12 give status 2, and 0 gives status 0
 * followed by a delivery report for the trade number. Code -102 may start a login whose
 * LoginCallback relaunches the purchase, and any other code gives status 1.
 */
package com.evvidex;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.device.Logger2;
import app.device.info.PayConfig;
import app.ads.util.text.codec.StringDecoder;
import app.ads.util.text.codec.StringDecoder2;

public class PayProcessListener implements OnPayProcessListener {

    /**
     * Decides whether a -102 result starts a login and purchase retry.
     */
    public final boolean retryLogin;

    public final MiPayPlugin plugin;

    public final PayConfig payConfig;

    public final Activity activity;

    public final MiBuyInfo buyInfo;

    public PayProcessListener(MiPayPlugin plugin, PayConfig payConfig, boolean retryLogin, Activity activity, MiBuyInfo buyInfo) {
        this.plugin = plugin;
        this.payConfig = payConfig;
        this.retryLogin = retryLogin;
        this.activity = activity;
        this.buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(int i) {
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 9) + i);
        switch (i) {
            case -18004:
            case -12:
                this.payConfig.setDescription(StringDecoder.decode(new byte[]{}, 241));
                this.payConfig.setStatusCode(2);
                this.plugin.onPayFinish(this.payConfig);
                return;
            case -102:
                // With retryLogin false, -102 returns without calling onPayFinish, so no result is
                // reported for this purchase.
                if (this.retryLogin) {
                    MiPayPlugin.callLogin(this.plugin, this.activity, new LoginCallback(this));
                    return;
                }
                return;
            case 0:
                this.payConfig.setDescription(StringDecoder.decode(new byte[]{}, 226));
                this.payConfig.setStatusCode(0);
                this.plugin.onPayFinish(this.payConfig);
                // Delivery is reported only after onPayFinish has received the successful config.
                MiPayPlugin.callReportDelivery(this.plugin, this.payConfig.getTradeNo(), StringDecoder2.decode(new byte[]{}, 59), true);
                return;
            default:
                this.payConfig.setDescription(StringDecoder.decode(new byte[]{}, 167));
                this.payConfig.setStatusCode(1);
                this.plugin.onPayFinish(this.payConfig);
                return;
        }
    }
}
