/*
 * Resumes a purchase after a login attempt: success relaunches it with the listener's stored
 * plugin, activity, config and buy info, while failure reports the payment finished.
 */
package com.evvidex;

import app.ads.util.text.codec.StringDecoder;

public class LoginCallback implements MiPayPlugin.PayCallback {

    public final PayProcessListener listener;


    public LoginCallback(PayProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String str) {
        MiPayPlugin.callLaunchPurchase(this.listener.plugin, this.listener.activity, this.listener.payConfig, this.listener.buyInfo, false);
    }

    @Override
    public void onFailure(int i, String str) {
        this.listener.payConfig.setDescription(StringDecoder.decode(new byte[]{}, 89));
        // Status 1 is also the code PayProcessListener sets for a failed payment.
        this.listener.payConfig.setStatusCode(1);
        this.listener.plugin.onPayFinish(this.listener.payConfig);
    }
}
