/*
 * Closes out a pending payment after real-name verification. Both outcomes remove the call
 * registered under the activity's call id from CallModel, pass the stored callbackCode with an
 * outcome-specific message to the PayCallback if one was given, and then finish the
 * PayListActivity without a transition animation. The reported code is the one fixed at
 * construction, not one chosen by the outcome.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.strings.codec.runtime.util.StringDecoder2;

/**
 * <p>PayRealNameCallback 是支付中的实名认证状态回调。
 *
 * @see PayListActivity
 */
public class PayRealNameCallback implements OnRealNameVerifyProcessListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 绑定的 Activity 对象。 */
    public final PayListActivity activity;

    /** 支付回调。 */
    public final PayCallback payCallback;

    /** 支付回调码。 */
    public final int callbackCode;


    public PayRealNameCallback(PayListActivity payListActivity, PayCallback bVar, int i) {
        this.activity = payListActivity;
        this.payCallback = bVar;
        this.callbackCode = i;
    }


    @Override
    public void closeProgress() {

    }

    @Override
    public void onFailure() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The entry is removed before the callback runs and before finish(), so it is dropped even
        // when payCallback is null.
        CallModel.remove(PayListActivity.getCallId(activity)); //回调销毁
        // A null payCallback skips the notification, but the activity is still closed.
        if (payCallback != null) {
            payCallback.onResult(callbackCode, StringDecoder2.bannerLimit(new byte[0], 88));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onSuccess() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallModel.remove(PayListActivity.getCallId(activity)); //回调销毁
        if (payCallback != null) {
            payCallback.onResult(callbackCode, StringDecoder2.bannerLimit(new byte[0], 114));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
