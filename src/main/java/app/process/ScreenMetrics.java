/*
 * Reads the display's pixel width and height from an activity's resources, returning 0 for either
 * when no activity is given.
 */
package app.process;

import android.app.Activity;

public class ScreenMetrics {
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

}
