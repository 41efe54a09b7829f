package app.cache;

import android.app.Activity;

import app.core.common.base.ext.lifecycle.ActivityCallbacks;

/** Gives the stats reporter each screen's resume and pause, for the foreground and page times. */
public class PageTimer extends ActivityCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        StatsReporter.getInstance().onAppForeground();
        StatsReporter.getInstance().onPageStart(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        StatsReporter.getInstance().onPageStop(activity);
    }
}
