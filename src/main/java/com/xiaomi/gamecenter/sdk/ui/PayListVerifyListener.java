/*
 * Relays real-name verification results to a PayListActivity without closing it. Failure reports
 * the payment as failed with code -1001, and success calls onRealNameVerified on the activity.
 * closeProgress is empty.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.strings.codec.runtime.util.StringDecoder2;

/**
 * <p>PayListVerifyListener 是支付界面中，实名认证状态回调监听器。
 *
 * @see PayListActivity
 */
public class PayListVerifyListener implements OnRealNameVerifyProcessListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 绑定的 Activity 对象。 */
    public final PayListActivity activity;


    /** 构建实名认证状态回调监听器对象。 */
    public PayListVerifyListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }


    @Override
    public void closeProgress() {

    }

    @Override
    public void onFailure() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike PayListRealNameFinishListener, this listener leaves the activity open and only
        // calls callbackFailure.
        PayListActivity.callbackFailure(activity, -1001,
                StringDecoder2.bannerLimit(new byte[0], 78));
    }

    @Override
    public void onSuccess() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //实名认证完成
        PayListActivity.onRealNameVerified(activity);
    }

}
