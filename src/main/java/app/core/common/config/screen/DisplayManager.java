package app.core.common.config.screen;

import android.app.Activity;
import android.content.res.Configuration;

import app.device.AppUtils;

// Screen helper of the notice dialog: the screen's orientation and the full-screen window.
public class DisplayManager {
    private static DisplayManager instance;
    private int screenMode;

    public static synchronized DisplayManager getInstance() {
        if (instance == null) {
            instance = new DisplayManager();
        }
        return instance;
    }

    /** Reads the activity's orientation (0 portrait, 1 landscape) and keeps its window full screen. */
    public void adjustWindow(Activity activity) {
        screenMode = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
        AppUtils.hideSystemUi(activity);
    }

    public int getScreenMode() {
        return screenMode;
    }
}
