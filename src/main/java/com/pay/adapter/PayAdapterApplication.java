/*
 * Starts the app's modules in a fixed order. attachBaseContext initialises the ad SDK, loads the
 * eight registries into AppConfig and sets up the key-value store, then gives the base context to
 * the ModuleLifecycle found in AppConfig. onCreate runs that module's create step, hooks it to
 * every activity's lifecycle and sets up device info. The statistics and analytics stack starts at
 * launch only if ConsentManager reports consent; otherwise it starts later through startStats.
 */
package com.pay.adapter;

import android.app.Application;
import android.content.Context;

import com.alvenor.ProviderMapTwo;
import com.alvetra.FactoryRegistry;
import com.evsarix.ProviderRegistry;
import com.jalronix.ProviderMapOne;
import com.pritavik.ProviderMapThree;
import com.seltalor.AdapterRegistry;
import com.services.ServiceMapProvider;
import com.welnofen.ClassMapRegistry;

import app.ads.sdk.SdkManager;
import app.device.KeyValueStore;
import app.core.common.base.ext.lifecycle.ModuleLifecycle;
import app.core.common.base.ext.lifecycle.ModuleLifecycleCallbacks;
import app.registry.classmap.AppConfig;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.adid.util.DeviceInfo;
import com.lib.event.center.EventCenter;

import app.analytics.module.AppUsageTracker;
import app.cache.PageTimer;
import app.cache.StatsReporter;
import app.ui.ConsentManager;
import app.sdk.report.core.timer.CacheScheduler;
import app.sdk.core.ads.events.ActivityHolder;

/** The app's Application: keeps the app's context and runs the application-level hooks. */
public class PayAdapterApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkManager.getInstance().init(this);
        // AppConfig has to be loaded before the ModuleLifecycle lookup below, which reads from
        // AppConfig.instance.
        AppConfig.load(new ProviderMapOne(), new ProviderMapTwo(), new ProviderMapThree(), new ServiceMapProvider(),
                new FactoryRegistry(), new ClassMapRegistry(), new AdapterRegistry(), new ProviderRegistry());
        KeyValueStore.init(this);
        ModuleLifecycle module = AppConfig.instance.get(ModuleLifecycle.class);
        module.attachContext(base);
        module.onApplicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This relies on attachBaseContext having already loaded AppConfig; Android calls
        // attachBaseContext before onCreate.
        ModuleLifecycle module = AppConfig.instance.get(ModuleLifecycle.class);
        module.initLifecycle();
        module.onApplicationCreate(this);
        registerActivityLifecycleCallbacks(new ModuleLifecycleCallbacks(module));
        DeviceInfo.initialize(this);
        if (ConsentManager.getInstance(this).isGranted()) {
            startStats();
        }
    }

    /**
     * Guards startStats against a second run, which would register another PageTimer and
     * initialise each SDK again.
     */
    private boolean statsStarted;

    /** Stats and analytics collect device ids, so they start only once the user has agreed (call again after consent). */
    public void startStats() {
        if (statsStarted) {
            return;
        }
        statsStarted = true;
        StatsReporter.getInstance().initApplication(this);
        ActivityHolder.setStage(1);
        StatsReporter.getInstance().init(this);
        OneTrack.createInstance(this, new Configuration(getPackageName()));
        CacheScheduler.getInstance().scheduleTasks();
        // It is registered here rather than in onCreate, so page timing only covers activities
        // started after consent.
        registerActivityLifecycleCallbacks(new PageTimer());
        EventCenter.getInstance().init(this);
        AppUsageTracker.getSharedInstance().init();
    }
}
