/*
 * Works like PayResultTrackingCallback for a PayListActivity but records its own event numbers:
 * error code 185 is tracked as 3082, other errors as 3081 and success as 3080. Each event is
 * recorded before the code, message or result string is forwarded unchanged to callbackFailure or
 * callbackSuccess.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import app.strings.codec.runtime.util.StringDecoder;
import app.strings.codec.runtime.util.StringDecoder2;

/**
 * <p>PayResultTrackingCallbackAlt 是支付结果的回调监听器。
 */
public class PayResultTrackingCallbackAlt implements PayResultCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;


    public PayResultTrackingCallbackAlt(PayListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(int i, String s) {

        // The error code and message are boxed for the patch proxy, and a supported result skips
        // both the tracking and the failure callback.
        if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 1073, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(StringDecoder2.bannerLimit(new byte[0], 126)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(StringDecoder.timer(new byte[0], 132)).build());
        }
        PayListActivity.callbackFailure(this.activity, i, s);
    }

    @Override
    public void onSuccess(String s) {

        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The success string from the payment library is passed straight to callbackSuccess
        // without inspection.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(StringDecoder.timer(new byte[0], 224)).build());
        PayListActivity.callbackSuccess(activity, s);
    }
}
