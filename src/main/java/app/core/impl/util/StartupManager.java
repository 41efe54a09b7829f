package app.core.impl.util;

import java.util.HashMap;

import app.analytics.module.AppUsageTracker;
import app.analytics.module.Tracker;
import app.analytics.module.UsageTimer;

/** Starts the usage tracking: joins the usage timer to the tracker and passes app events to the counters. */
public class StartupManager {
    public static StartupManager instance;

    public static StartupManager getInstance() {
        if (instance == null) {
            instance = new StartupManager();
        }
        return instance;
    }

    public void start() {
        AppUsageTracker.getSharedInstance().timers.put(0, UsageTimer.getTimer());
    }

    public void registerMapping(String eventName, HashMap<String, String> attributes) {
        Tracker.getInstance().dispatchEvent(eventName, attributes);
    }
}
