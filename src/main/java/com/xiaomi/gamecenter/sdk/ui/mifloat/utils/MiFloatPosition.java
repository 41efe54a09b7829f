package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

/** Where the float ball sits, in its container's pixels. */
public class MiFloatPosition {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
