/*
 * Relays soft-keyboard show and hide events from the keyboard workaround helper to the float
 * view's own keyboard callback. The reported height is passed through unchanged and logged. Either
 * event is dropped after logging when the view has no callback set, and a supported patch proxy
 * result skips both the log and the relay.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import app.protect.strings.codec.util.StringDecoder;
import app.protect.strings.codec.util.StringDecoder2;

public class FloatKeyboardListener implements AndroidBug54971Workaround.KeyboardListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public FloatKeyboardListener(MiFloatView miFloatView) {
        this.floatView = miFloatView;
    }

    @Override
    public void onKeyboardShow(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 1303, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.logTag(), (new StringBuilder(StringDecoder2.decode(new byte[]{}, 123)))
                .append(height).toString());
        // The null check stops events that arrive before a callback is registered from throwing.
        if (MiFloatView.getKeyboardCallback(this.floatView) != null ) {
            MiFloatView.getKeyboardCallback(this.floatView).onKeyboardShow(height);
        }
    }

    @Override
    public void onKeyboardHide(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 1304, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.logTag(), (new StringBuilder(StringDecoder.decode(new byte[]{}, 136)))
        .append(height).toString());
        // Hide mirrors show: it uses the same guard and passes the height on as given.
        if (MiFloatView.getKeyboardCallback(this.floatView) != null) {
            MiFloatView.getKeyboardCallback(this.floatView).onKeyboardHide(height);
        }
    }
}
