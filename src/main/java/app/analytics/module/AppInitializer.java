package app.analytics.module;

import android.app.Application;

public abstract class AppInitializer {


    /**
     * Init job.
     * Should return whether the initialization was done successfully.
     */
    public abstract boolean init(Application app);
}
