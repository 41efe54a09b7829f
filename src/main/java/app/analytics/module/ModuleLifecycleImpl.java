/*
 * Forwards the module's application and activity lifecycle callbacks to the AdManager2 singleton,
 * each obtaining it through AdManager2.instance(). initLifecycle and attachContext only obtain
 * that instance and call nothing on it.
 */
package app.analytics.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.common.base.ext.lifecycle.ModuleLifecycle;
import sdk.ads.core.manager.AdManager2;

@ServiceImpl
public class ModuleLifecycleImpl implements ModuleLifecycle {

    @Override
    public void onActivityCreated(Activity activity) {
        // The activity is passed straight through, and the order of create, resume, pause and
        // destroy calls comes from the caller.
        AdManager2.instance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        AdManager2.instance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdManager2.instance().applicationOnCreate(application);
    }

    @Override
    public void initLifecycle() {
        // only makes sure the holder instance exists
        AdManager2.instance();
    }

    @Override
    public void attachContext(Context context) {
        // Like initLifecycle, only the instance lookup runs here.
        AdManager2.instance();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdManager2.instance().activityOnDestroy(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdManager2.instance().activityOnPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdManager2.instance().activityOnResume(activity);
    }
}
