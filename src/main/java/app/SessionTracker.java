package app;

import app.cache.storage.CacheManager;

/** Marks the start of the stats session, which the upload gate measures from. */
public class SessionTracker {
    public static SessionTracker instance;

    public static SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public void start() {
        CacheManager.getInstance().recordTimestamp();
    }
}
