/*
 * Keeps one process-wide holder of the Application, the Activity last created or resumed, and
 * listeners for a sign-in result. getInstance(Context) or init stores the Application and
 * registers callbacks that track the front Activity. The getters, getConfigKey and send all read
 * that Application, so init must run before them. Listeners sit in a copy-on-write list, so
 * notifyResult can walk it while others are added.
 */
package app.ads.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.fy.fgpk.mi.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.ui.XmlValueParser;
import app.core.common.base.ext.lifecycle.ActivityCallbacks;

/** Holds the app's context and the Activity in front; the Application sets it up at start. */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();
    private Application application;
    private Activity currentActivity;
    public XmlValueParser config;
    /**
     * A listener added while notifyResult runs is not called in that pass, and the loop never
     * throws ConcurrentModificationException.
     */
    private final List<ResultListener> listeners = new CopyOnWriteArrayList<>();

    /** Told the sign-in result: notifyResult passes each listener the login code. */
    public interface ResultListener {
        void onResult(int loginCode);
    }

    public void addListener(ResultListener listener) {
        listeners.add(listener);
    }

    public void notifyResult(int loginCode) {
        for (ResultListener listener : listeners) {
            listener.onResult(loginCode);
        }
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public static SdkManager getInstance(Context context) {
        // Only the first call with a non-null context initialises; later calls return the instance
        // as it is. The cast throws ClassCastException if the application context is not an
        // Application.
        if (instance.application == null && context != null) {
            instance.init((Application) context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Each call registers one more set of callbacks; every set writes the same Activity, so the
     * tracked value is unchanged.
     */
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
                // Cleared only if the destroyed Activity is still the one held, so destroying a
                // background Activity keeps the front one. A destroyed front Activity is also not
                // kept referenced.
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

    /** The name of the layout shown under a splash ad (res/values/ads.xml; empty for none). */
    public String getConfigKey() {
        return application.getString(R.string.ad_splash_layout);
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

    /** Hands a download to the system's download manager. */
    public long send(Request request) {
        // Before init, application is null and this throws NullPointerException; otherwise it
        // returns the id that enqueue assigns.
        DownloadManager manager = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(new DownloadManager.Request(Uri.parse(request.url))
                .setTitle(request.title).setDescription(request.summary));
    }

    public static class Request {
        final String url;
        String summary;
        String title;

        public Request(String url) {
            this.url = url;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
