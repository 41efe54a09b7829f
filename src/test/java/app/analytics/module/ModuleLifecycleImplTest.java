/*
 * Checks that the ModuleLifecycle registered in AppConfig passes activity destruction on to
 * AdManager2. The manager then drops that activity's layouts entry, keyed by its hash code as a
 * string. The test also checks that the manager holds the test application.
 */
package app.analytics.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.base.ext.lifecycle.ModuleLifecycle;
import app.registry.classmap.AppConfig;
import sdk.ads.core.manager.AdManager2;

@RunWith(RobolectricTestRunner.class)
public class ModuleLifecycleImplTest {

    @Test
    public void theRegisteredModuleHandsTheLifecycleToTheAdManager() {
        assertSame(RuntimeEnvironment.getApplication(), AdManager2.instance().application);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String key = activity.hashCode() + "";
        // The entry is put in by hand, so no ad has to be shown first.
        AdManager2.instance().layoutsByActivity.put(key, new HashMap<String, FrameLayout>());
        // The callback is called directly, with the activity still alive.
        AppConfig.instance.get(ModuleLifecycle.class).onActivityDestroyed(activity);
        assertFalse(AdManager2.instance().layoutsByActivity.containsKey(key));
    }
}
