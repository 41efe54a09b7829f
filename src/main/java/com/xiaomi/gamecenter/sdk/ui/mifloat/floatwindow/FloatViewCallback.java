package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** What the float ball asks of its manager. */
public interface FloatViewCallback {
    void showFloat();

    void savePosition(int x, int y);

    void restoreFromEdge();

    void onUserInteraction();

    void refreshDisabledState();

    void scheduleAutoHide();
}
