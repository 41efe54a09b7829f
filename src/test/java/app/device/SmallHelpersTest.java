/*
 * Groups small checks of app.device helpers. It covers ThreadUtils.runOnMainThread from a
 * background thread, JsonHelper's fallback values and the StringConstants fields. It also checks
 * PermissionUtils.hasManifestPermission for a package that requests no permissions.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Looper;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallHelpersTest {

    @Test
    public void mainThreadWorkRunsOnTheMainLooperFromAnyThread() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        // The runnable is posted from a background thread and runs only when the main looper is
        // idled below.
        Thread worker = new Thread(() -> ThreadUtils.runOnMainThread(() -> ranOn.set(Thread.currentThread())));
        worker.start();
        // join makes sure the post has happened before the looper is drained.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get());
    }

    @Test
    public void jsonDefaultsAndStringConstantsLoad() throws Exception {
        JSONObject json = new JSONObject("{\"n\":\"x\"}");
        // "n" holds a non-numeric string, so the int getter returns the default 7 rather than
        // failing; "m" is absent, so the string getter returns "d".
        assertEquals(7, JsonHelper.getIntOrDefault(json, "n", 7));
        assertEquals("d", JsonHelper.getStringOrDefault(json, "m", "d"));
        // Only checks that the constants load as distinct, non-empty values, not what they
        // contain.
        assertNotEquals(StringConstants.stringField5, StringConstants.stringField7);
        assertTrue(StringConstants.stringField6.length() > 0);
    }

    @Test
    public void aPackageThatRequestsNoPermissionDeclaresNone() {
        PackageInfo info = new PackageInfo();
        info.packageName = "no.permissions";
        // The installed PackageInfo lists no requested permissions at all.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The wrapper reports this package's name, so the permission check reads the installed
        // package rather than the test application's own.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "no.permissions";
            }
        };
        assertFalse(PermissionUtils.hasManifestPermission(context, "android.permission.INTERNET"));
    }
}
