/*
 * Ends the payment screen once real-name verification finishes. On either success or failure the
 * PayListActivity is closed without a transition animation and the payment is reported as failed
 * with code -1001, and each outcome carries its own message. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.strings.codec.runtime.util.StringDecoder;
import app.strings.codec.runtime.util.StringDecoder2;

/**
 * <p>PayListRealNameFinishListener 在实名认证结束后关闭支付页面并回调失败。
 *
 * @see PayListActivity
 */
public class PayListRealNameFinishListener implements OnRealNameVerifyProcessListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 绑定的 Activity 对象。 */
    public final PayListActivity activity;


    public PayListRealNameFinishListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }


    @Override
    public void closeProgress() {

    }

    @Override
    public void onFailure() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
        // Passing 0 for both animations closes the screen with no transition, and the call has to
        // come right after finish() to apply to this close.
        activity.overridePendingTransition(0, 0);
        PayListActivity.callbackFailure(activity, -1001,
                StringDecoder.timer(new byte[0], 85));
    }

    @Override
    public void onSuccess() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
        // Success still goes through callbackFailure, so the caller sees -1001 either way and only
        // the message differs.
        PayListActivity.callbackFailure(activity, -1001,
                StringDecoder2.bannerLimit(new byte[0], 202));
    }
}
