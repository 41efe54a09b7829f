/*
 * Logs the view each time a view of a MiVerifyActivity gains focus; losing focus is ignored.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.strings.codec.runtime.util.StringDecoder;
import app.strings.codec.runtime.util.StringDecoder2;

/**
 * <p>MiVerifyFocusListener 是实名认证页面的焦点监听器。
 *
 * @see MiVerifyActivity
 */
public class MiVerifyFocusListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public MiVerifyFocusListener(MiVerifyActivity miVerifyActivity) {
        this.activity = miVerifyActivity;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // The boolean goes to the patch proxy boxed as a Byte, 1 for true and 0 for false, and a
        // supported result skips the logging.
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The logged message is an encoded prefix followed by the view's toString().
        if (hasFocus) {
            Logger.e(StringDecoder2.bannerLimit(new byte[0], 40), StringDecoder.timer(new byte[0], 103) + view);
        }

    }
}
