/*
 * Checks that a brand and manufacturer the ROM detector does not list give the lowercased
 * manufacturer, an empty version and no vendor ROM, and that the result object is cached.
 */
package binder.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {

    @Test
    public void anUnlistedVendorIsNamedByItsManufacturerAndCached() {
        // Clears the static cache so this lookup reads the shadowed Build values, not an earlier
        // test's result.
        RomDetector.cachedRomInfo = null;
        ShadowBuild.setBrand("Plainbrand");
        ShadowBuild.setManufacturer("PlainMaker");

        RomDetector.RomInfo info = RomDetector.getRomInfo();

        assertEquals("plainmaker", info.romName);
        assertEquals("", info.romVersion);
        assertFalse(RomDetector.isVendorRom());
        assertSame(info, RomDetector.getRomInfo());
    }
}
