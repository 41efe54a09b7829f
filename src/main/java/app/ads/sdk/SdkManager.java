package app.ads.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.config.ui.XmlValueParser;
import app.core.common.base.ext.lifecycle.ActivityCallbacks;

/** Holds the app's context and the Activity in front; the Application sets it up at start. */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();
    private Application application;
    private Activity currentActivity;
    public XmlValueParser config;

    public static SdkManager getInstance() {
        return instance;
    }

    public static SdkManager getInstance(Context context) {
        if (instance.application == null && context != null) {
            instance.init((Application) context.getApplicationContext());
        }
        return instance;
    }

    public void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new ActivityCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getActivity() {
        return currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The server's config once one was handed in; SettingsStore reads its saved copy while this is null. */
    public XmlValueParser getConfig() {
        return config;
    }
}
