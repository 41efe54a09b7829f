/*
 * Adapts Android's lifecycle callbacks to a ModuleLifecycle. Created, resumed, paused and
 * destroyed go to the module. Started, stopped and save-state remain empty, inherited from
 * ActivityCallbacks.
 */
package app.core.common.base.ext.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/** Hands every Activity's lifecycle on to a module. */
public class ModuleLifecycleCallbacks extends ActivityCallbacks {

    private final ModuleLifecycle module;

    public ModuleLifecycleCallbacks(ModuleLifecycle module) {
        this.module = module;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        // The saved-state Bundle is dropped, so the module cannot tell a fresh start from a
        // restore.
        module.onActivityCreated(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        module.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        module.onActivityPaused(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        module.onActivityDestroyed(activity);
    }
}
