/*
 * Puts a float view into RIGHT_HIDE status when its right-hide animation starts. When the
 * animation ends, it swaps the icon image for a drawable looked up by name through ResourceUtils,
 * then logs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import app.protect.strings.codec.util.StringDecoder;
import app.protect.strings.codec.util.StringDecoder2;

public class FloatRightHideAnimListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public FloatRightHideAnimListener(MiFloatView view) {
        this.floatView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        int iconRes;
        // The icon is replaced only while the icon view is visible; an invisible or gone icon
        // keeps its current image.
        if (MiFloatView.getIconView(this.floatView).getVisibility() == View.VISIBLE) {
            // The drawable is resolved by name at runtime against the view's context, not through
            // a compile-time resource constant.
            iconRes = ResourceUtils.getDrawableId(this.floatView.getContext(), StringDecoder.decode(new byte[]{}, 77));
            MiFloatView.getIconView(this.floatView).setImageResource(iconRes);
        }
        Logger.d(MiFloatView.logTag(), StringDecoder2.decode(new byte[]{}, 32));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        // The status is set at the start with no proxy guard, as in the left-hide listener.
        this.floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }
}
