package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatView;

/** Keeps the float ball inside the screen when the navigation bar shows or hides. */
public class BottomBarController {
    public static void bindFloatView(MiFloatView floatView) {
        floatView.setOnSystemUiVisibilityChangeListener(visibility -> floatView.updateLayout());
    }
}
