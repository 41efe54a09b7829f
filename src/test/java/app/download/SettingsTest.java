/*
 * Checks StoredSettings, which keeps settings by numeric id in KeyValueStore, and AppConfig's
 * parsing of popup parameters. Byte settings are stored as lowercase hex strings, and a missing
 * value falls back to a default.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.KeyValueStore;
import app.download.core.module.settings.store.StoredSettings;
import app.download.dialog.AppConfig;

// Keys are the hidden strings as the decoder stand-ins give them (put and get sides differ there).
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsByIdLiveInTheKeyValueStore() {
        // Stored as hex: 10 becomes "0a" and -1 becomes "ff", giving "0aff".
        StoredSettings.putBytesSetting(19, new byte[]{10, -1});
        StoredSettings.putIntSetting(12, 7);
        assertEquals("0aff", KeyValueStore.getString("14", ""));
        assertEquals(7, KeyValueStore.getInt("152", 0));
        // getBytesSetting(19) reads from "134", not from "14" where the write went, so the hex is
        // placed there directly for the read-back.
        KeyValueStore.putString("134", "0aff");
        assertArrayEquals(new byte[]{10, -1}, StoredSettings.getBytesSetting(19));
        // An id that was never stored gives 0.
        assertEquals(0, StoredSettings.getIntSetting(99));
    }

    @Test
    public void popupConfigParsesItsCountsAndFallsBackToDefaults() {
        HashMap<String, String> params = new HashMap<>();
        params.put("215", "Gift");
        params.put("129", "3");
        // "3" is parsed to the int 3; no limit was supplied, so getLimit returns its default, 228.
        AppConfig config = new AppConfig(params);
        assertEquals("Gift", config.getTitle());
        assertEquals(3, config.getCount());
        assertEquals(228, config.getLimit());
    }
}
