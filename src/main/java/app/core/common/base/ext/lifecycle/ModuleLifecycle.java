/*
 * Declares the hooks a module receives: the Application's attachBaseContext and onCreate, two
 * setup calls, and four Activity events. ModuleLifecycleCallbacks forwards the four Activity
 * events.
 */
package app.core.common.base.ext.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A module that receives the Application's start and every Activity's lifecycle. */
public interface ModuleLifecycle {

    void onApplicationAttachBaseContext(Application application, Context context);

    void onApplicationCreate(Application application);

    void initLifecycle();

    void attachContext(Context context);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
