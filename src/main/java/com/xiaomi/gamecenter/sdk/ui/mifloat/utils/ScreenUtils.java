/*
 * Reads screen size, multi-window, density scaling, full-screen state and status bar height from a
 * context. It also copies the current screen size into the float manager's shared screen
 * rectangle. The checks that need an Activity return false for any other kind of context.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

/** Screen size and window state for the float ball. */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        // Reads the context's own resource metrics, which refreshDisplayMetrics can overwrite in
        // place with the display's values.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The window is in split screen or a free-form window. */
    public static boolean isWindowTransformed(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    /** The app runs at another density than the display. */
    public static boolean isWindowScaled(Context context) {
        // Compares the system density with the app's density: 440 against 400 dpi counts as
        // scaled, while equal values do not.
        return Resources.getSystem().getDisplayMetrics().densityDpi != context.getResources().getDisplayMetrics().densityDpi;
    }

    public static boolean isFullScreen(Context context) {
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** The status bar's height: where the window's content starts. */
    public static int getCoordinateOffset(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension, because getIdentifier gives 0 in that
        // case.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void refreshDisplayMetrics(Context context) {
        // Writes the default display's metrics into the context's own metrics object, so later
        // getScreenWidth and getScreenHeight calls see them; a context that is not an Activity is
        // left unchanged.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(context.getResources().getDisplayMetrics());
        }
    }

    public static void refreshScreenBounds(Context context) {
        MiFloatManager manager = MiFloatManager.getInstance();
        // Only right and bottom are set, so left and top keep their current values; the size
        // reflects the metrics as they were last refreshed.
        manager.screenRect.right = getScreenWidth(context);
        manager.screenRect.bottom = getScreenHeight(context);
    }
}
