package app.analytics.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.common.base.ext.lifecycle.ModuleLifecycle;

@ServiceImpl
public class ModuleLifecycleImpl implements ModuleLifecycle {

    @Override
    public void onActivityCreated(Activity activity) {
        ActivityHolder.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        ActivityHolder.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        ActivityHolder.getInstance().applicationOnCreate(application);
    }

    @Override
    public void initLifecycle() {
        // only makes sure the holder instance exists
        ActivityHolder.getInstance();
    }

    @Override
    public void attachContext(Context context) {
        ActivityHolder.getInstance().init();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityHolder.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityHolder.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityHolder.getInstance().activityOnResume(activity);
    }
}
