/*
 * Checks what the application sets up at start: the context holders in SdkManager, consent-gated
 * event tracking, the key-value store, the registry mapping each service interface to its
 * provider, lifecycle delivery to a registered module, and the class keep list. The registry is
 * checked both for the class stored under each key and for being the same instance the static
 * fields in ClassMapRegistry and RegisteredServices hold.
 */
package com.pay.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.jhvqzm.GameActivity;
import com.welnofen.ClassRegistry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads.sdk.SdkManager;
import app.cache.ConsentedStart;
import app.device.InstallTimeTracker;
import app.device.KeyValueStore;
import app.registry.classmap.AppConfig;
import app.registry.classmap.ClassMapRegistry;
import app.registry.classmap.RegisteredServices;
import app.registry.classmap.services.AdPopupView;
import app.registry.classmap.services.LifecycleCallbacks;
import app.registry.classmap.services.ResultCallback;
import app.registry.classmap.services.ScreenConfig;
import sdk.ads.base.common.service.remote.ConfigFetcher;
import sdk.ads.base.common.service.remote.X3Service;
import sdk.ads.core.manager.AdManager2;
import com.xiaomi.onetrack.core.AppContext;

@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {

    @Test
    public void contextHoldersGiveTheLiveApplicationAndActivity() {
        // The application is known before any activity starts, while getCurrentActivity follows
        // the activity just built.
        assertSame(RuntimeEnvironment.getApplication(), SdkManager.getInstance().getApplication());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(activity, SdkManager.getInstance().getCurrentActivity());
    }

    @Test
    public void eventTrackingStartsOnlyAfterConsent() {
        // Before consent the tracking context is not the application; agreeAndStartStats is what
        // sets it.
        assertNotSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
        ConsentedStart.agreeAndStartStats();
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
    }

    @Test
    public void keyValueStoreIsStartedByTheApplication() {
        // A positive install time shows the tracker ran during application startup, before this
        // test used it.
        assertTrue(InstallTimeTracker.sharedInstance().installTime > 0);
        KeyValueStore.putInt("launches", 3);
        assertEquals(3, KeyValueStore.getInt("launches", 0));
    }

    @Test
    public void registryGivesEachProvidersInstanceUnderItsKey() {
        // Each key is a service interface, and the value must be an instance of that key's
        // provider class.
        AppConfig registry = AppConfig.instance;
        assertTrue(registry.get(AdPopupView.class) instanceof app.sdk.device.info.AdPopupView);
        assertTrue(registry.get(X3Service.class) instanceof com.android.vinterface.imp.Server3Imp);
        assertTrue(registry.get(LifecycleCallbacks.class) instanceof app.core.api.AppLifecycleImpl);
        assertTrue(registry.get(ConfigFetcher.class) instanceof com.android.vinterface.imp.Server4Imp);
        assertTrue(registry.get(ResultCallback.class) instanceof app.ext.LifecycleDispatcher);
        assertTrue(registry.get(ScreenConfig.class) instanceof app.core.service.ScreenConfigImpl);
        assertTrue(registry.get(app.identity.validator.LifecycleListener.class)
                instanceof app.identity.validator.LifecycleServiceImpl);
        assertTrue(registry.get(app.core.common.base.ext.lifecycle.ModuleLifecycle.class)
                instanceof app.analytics.module.ModuleLifecycleImpl);
        // The static fields hold the very instances the registry returns, not separate ones.
        assertSame(registry.get(X3Service.class), ClassMapRegistry.x3Service);
        assertSame(registry.get(ScreenConfig.class), RegisteredServices.screenConfig);
    }

    @Test
    public void registeredModuleReceivesEachActivitysLifecycle() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // The layouts map is keyed by the activity's hash code as a string, so the test builds the
        // same key.
        String key = controller.get().hashCode() + "";
        AdManager2.instance().layoutsByActivity.put(key, new HashMap<String, FrameLayout>());
        controller.pause().stop().destroy();
        // Destroying the activity reaches the registered lifecycle module, which removes that
        // activity's entry.
        assertFalse(AdManager2.instance().layoutsByActivity.containsKey(key));
    }

    @Test
    public void keepListHoldsTheRunningApplicationScreenAndProviders() {
        List<Class> kept = Arrays.asList(new ClassRegistry().clzz);
        // The keep list holds exactly 71 classes; adding or removing a class changes this count.
        assertEquals(71, kept.size());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The running application class, the launcher activity and the provider registry must each
        // be on the list.
        assertTrue(kept.contains(RuntimeEnvironment.getApplication().getClass()));
        assertTrue(kept.contains(activity.getClass()));
        assertTrue(kept.contains(com.evsarix.ProviderRegistry.class));
    }
}
