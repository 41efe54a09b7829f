package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

/** Keyboard show/hide notices for a full-screen window. */
public class AndroidBug54971Workaround {
    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }
}
