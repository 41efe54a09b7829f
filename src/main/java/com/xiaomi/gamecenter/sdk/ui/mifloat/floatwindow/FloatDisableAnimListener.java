/*
 * Drives a float view through its disable animation. On start it marks the view as animating, sets
 * status DISABLE, and turns off enabled and clickable so that input is ignored. On end it
 * re-enables the view, clears the animating flag, returns the status to NORMAL, notifies the float
 * listener and makes the background transparent. The animating flag set here is the same flag
 * FloatClickListener checks before it passes clicks on.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.protect.strings.codec.util.StringDecoder;
import app.protect.strings.codec.util.StringDecoder2;

public class FloatDisableAnimListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public FloatDisableAnimListener(MiFloatView miFloatView) {
        this.floatView = miFloatView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(MiFloatView.logTag(), StringDecoder.decode(new byte[]{}, 35));
        this.floatView.setEnabled(true);
        MiFloatView.setAnimating(this.floatView, false);
        // The status goes back to NORMAL before the listener is told, so a listener that reads the
        // status sees the re-enabled state.
        this.floatView.status = MiFloatView.STATUS.NORMAL;
        MiFloatView.getFloatListener(this.floatView).onFloatEnabled();
        this.floatView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(MiFloatView.logTag(), StringDecoder2.decode(new byte[]{}, 117));
        MiFloatView.setAnimating(this.floatView,true);
        this.floatView.status = MiFloatView.STATUS.DISABLE;
        // Both enabled and clickable are switched off, so the view takes no input for the length
        // of the animation.
        this.floatView.setEnabled(false);
        this.floatView.setClickable(false);
    }
}
