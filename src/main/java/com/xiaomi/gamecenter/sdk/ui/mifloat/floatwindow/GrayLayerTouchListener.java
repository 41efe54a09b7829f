package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** The gray layer under the guide keeps touches from the game. */
public class GrayLayerTouchListener implements View.OnTouchListener {
    public final FloatWindowInitializer initializer;

    public GrayLayerTouchListener(FloatWindowInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
