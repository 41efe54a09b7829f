package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** Screen size, configuration and layout changes of the window the float ball sits on. */
public interface ScreenChangeCallback {
    void onScreenSizeChanged(int rotation);

    void onConfigurationChanged(Configuration newConfig);

    void onLayoutChanged(int rotation);
}
