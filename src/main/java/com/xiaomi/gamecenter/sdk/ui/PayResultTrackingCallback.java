/*
 * Receives the payment result for a PayListActivity, records a numbered tracking event through
 * DataCollectFactory, and then forwards the result to the activity's callbackSuccess or
 * callbackFailure. Errors are split by code: 185 is tracked as event 3085 and every other error as
 * 3084, while success is tracked as 3083.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import app.strings.codec.runtime.util.StringDecoder2;

/**
 * <p>PayResultTrackingCallback 是支付结果的回调监听器。
 */
public class PayResultTrackingCallback implements PayResultCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;


    public PayResultTrackingCallback(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override
    public void onError(int i, String s) {

        if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 1071, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the tracked event depends on the error code; in both branches the original code and
        // message go unchanged to callbackFailure.
        if (i == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3085).eventType(StringDecoder2.bannerLimit(new byte[0], 57)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3084).eventType(StringDecoder2.bannerLimit(new byte[0], 198)).build());
        }
        PayListActivity.callbackFailure(activity, i, s);
    }

    @Override
    public void onSuccess(String s) {

        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1072, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracking runs before callbackSuccess, so the event is already recorded even if the
        // callback throws.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3083).eventType(StringDecoder2.bannerLimit(new byte[0], 173)).build());
        PayListActivity.callbackSuccess(activity, s);
    }
}
