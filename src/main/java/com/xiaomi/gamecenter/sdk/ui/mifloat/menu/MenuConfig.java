/*
 * Gives the float menu's size in pixels by scaling fixed dp values by the system display density,
 * through one shared instance.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

/** The float menu's size. */
public class MenuConfig {
    private static final MenuConfig INSTANCE = new MenuConfig();

    public static MenuConfig getInstance() {
        return INSTANCE;
    }

    public int getMenuWidth() {
        // At density 2.75 this gives 440 pixels; the cast drops any fraction.
        return (int) (160 * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getMenuHeight() {
        return (int) (48 * Resources.getSystem().getDisplayMetrics().density);
    }
}
