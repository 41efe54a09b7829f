/*
 * Checks SettingsStore and ServerConfig reading the config held by SdkManager, and XmlConfigLoader
 * reading an XML file from app storage. With no config, isAuthRequired is true. With a parsed
 * config, a flag of 0 is off and a missing flag is on. A non-numeric int setting gives -1, and a
 * missing string gives "".
 */
package app.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.ads.sdk.SdkManager;
import app.config.ui.XmlValueParser;
import app.device.info.XmlConfigLoader;
import com.config.ServerConfig;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @After
    public void dropConfig() {
        // The config is a field on a shared singleton; clearing it keeps one test's config from
        // leaking into the next.
        SdkManager.getInstance().config = null;
    }

    @Test
    public void flagsComeFromTheServerConfigAndAMissingOneCountsAsEnabled() {
        assertTrue(SettingsStore.isAuthRequired());

        SdkManager.getInstance().config = XmlValueParser.parse2("<config><flag>0</flag><limit>on</limit></config>");
        assertFalse(SettingsStore.isFlagEnabled("flag"));
        assertTrue(SettingsStore.isFlagEnabled("absent"));
        assertEquals(-1, SettingsStore.readIntSetting("limit"));
        assertEquals("on", ServerConfig.getValue("limit"));
        assertEquals("", ServerConfig.getValue("absent"));
    }

    @Test
    public void xmlConfigLoaderReadsTheAppsOwnFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE; the file goes into the app's files dir, where loadXml
        // finds it by name.
        try (FileOutputStream out = app.openFileOutput("cfg.xml", 0)) {
            out.write("<root><title>Hello</title></root>".getBytes("UTF-8"));
        }
        XmlConfigLoader loader = new XmlConfigLoader();
        loader.loadXml(app, "cfg.xml");
        // Element text ends up in strings, keyed by the tag name.
        assertEquals("Hello", loader.strings.get("title"));
    }
}
