/*
 * Forwards taps on a float view to that view's float listener and logs each tap with the listener
 * reference. A tap is dropped while the view is animating, while its status is NOTHING_CAN_DO, or
 * when no listener is set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.protect.strings.codec.util.StringDecoder2;

public class FloatClickListener  implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public FloatClickListener(MiFloatView miFloatView) {
        this.floatView = miFloatView;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view},this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE).isSupported) {
            return ;
        }
        Logger.d(MiFloatView.logTag(), (new StringBuilder(StringDecoder2.decode(new byte[]{}, 88)))
                .append(MiFloatView.getFloatListener(this.floatView)).toString());
        // All three checks must pass before the callback runs. getFloatListener is called again
        // for the call itself, so the listener is read from the view each time rather than kept
        // here.
        if (!MiFloatView.isAnimating(this.floatView) && this.floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getFloatListener(this.floatView) != null) {
            MiFloatView.getFloatListener(this.floatView).onFloatClick();
        }
    }
}
