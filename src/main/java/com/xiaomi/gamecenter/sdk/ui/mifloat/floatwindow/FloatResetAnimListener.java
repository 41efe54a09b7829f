/*
 * Returns a float view to NORMAL status when its reset animation starts and logs when the
 * animation ends, so the view counts as back in place for the whole animation.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.protect.strings.codec.util.StringDecoder;

public class FloatResetAnimListener  implements Animation.AnimationListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public FloatResetAnimListener(MiFloatView miFloatView) {
        this.floatView = miFloatView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,1315, new Class[]{Animation.class},Void.TYPE).isSupported) {
            return;
        }
        Logger.i(MiFloatView.logTag(), StringDecoder.decode(new byte[]{}, 141));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This sets the same status as FloatNormalAnimListener; the two listeners differ only in
        // the proxy id and the message logged at the end.
        this.floatView.status = MiFloatView.STATUS.NORMAL;
    }
}
