/*
 * Tests NotchUtils on a Robolectric screen without a display cutout, and its choice of cutout
 * provider by Build.BRAND.
 */
package app.ads.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotchUtilsTest {

    @Test
    public void screenWithoutCutoutHasNoNotchEvenBeforeItsWindowIsAttached() {
        Activity early = Robolectric.buildActivity(Activity.class).create().get();
        // This activity is only created, with no window shown yet, and hasNotch still answers
        // false.
        assertFalse(NotchUtils.hasNotch(early));
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(NotchUtils.hasNotch(shown));
        // Without a notch, the safe area is the same rectangle as the visible window frame.
        assertEquals(NotchUtils.INSTANCE.getWindowVisibleFrame(shown), NotchUtils.getSafeAreaRect(shown));
    }

    @Test
    public void makersImplementationIsPickedByBrand() {
        String brand = Build.BRAND;
        // BRAND is a static field of Build, so it is set through ReflectionHelpers. It is restored
        // at the end, but only if the asserts in between pass.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "151");
        assertTrue(NotchUtils.INSTANCE.getNotchImpl() instanceof SystemPropertyCutoutProvider);
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "other");
        // Any other brand gets exactly the base CutoutProvider, not a subclass of it.
        assertEquals(CutoutProvider.class, NotchUtils.INSTANCE.getNotchImpl().getClass());
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
    }
}
