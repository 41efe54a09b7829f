/*
 * Handles the two buttons of a PayLimitNoticeDialog for the PayListActivity reached through a
 * LimitNoticeHandler. Cancelling reports the payment as failed with code 3106, while continuing
 * resumes payment only when the stored tag equals one fixed string.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import app.strings.codec.runtime.util.StringDecoder;

/**
 * <p>PayLimitNoticeListener 是支付页面中支付限制提示框的监听器。
 *
 * @see PayListActivity
 * @see PayLimitNoticeDialog
 */
public class PayLimitNoticeListener implements PayLimitNoticeDialog.NoticeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 创建本监听器的 PayListActivity 内部对象。 */
    public final PayListActivity.LimitNoticeHandler owner;

    /** 与固定值比较的标签。 */
    public final String tag;


    public PayLimitNoticeListener(PayListActivity.LimitNoticeHandler aVar, String str) {
        this.owner = aVar;
        this.tag = str;
    }


    @Override
    public void onCancel() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling fails the payment through the owning activity with no tag check.
        PayListActivity.callbackFailure(owner.activity, 3106,
                StringDecoder.timer(new byte[0], 25));
    }

    @Override
    public void onContinue() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Because equals is called on the decoded constant rather than on tag, a null tag simply
        // fails the match and onContinue does nothing.
        if (StringDecoder.timer(new byte[0], 31).equals(tag)) {
            PayListActivity.continuePay(owner.activity);
        }
    }
}
