/*
 * Dismisses the float ball guide by detaching the gray layer and the manager's guide view. It
 * leaves the ball's enabled setting unchanged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/** Closes the guide. */
public class CloseButtonClickListener implements View.OnClickListener {
    public final FloatWindowInitializer initializer;
    public final View grayLayer;

    public CloseButtonClickListener(FloatWindowInitializer initializer, View grayLayer) {
        this.initializer = initializer;
        this.grayLayer = grayLayer;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.removeFromParent(grayLayer);
        // The guide view is looked up on the manager at click time, not captured when the listener
        // is made.
        ViewUtils.removeFromParent(MiFloatManager.getGuideView(initializer.manager));
    }
}
