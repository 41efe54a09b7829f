package app.cache;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Gives the stats reporter each screen's resume and pause, for the foreground and page times. */
public class PageTimer implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        StatsReporter.getInstance().onAppForeground();
        StatsReporter.getInstance().onPageStart(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        StatsReporter.getInstance().onPageStop(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
