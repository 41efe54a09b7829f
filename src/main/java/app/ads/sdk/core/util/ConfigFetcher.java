package app.ads.sdk.core.util;

import java.util.ArrayList;
import java.util.List;

import app.config.ui.XmlValueParser;
import app.device.info.XmlConfigLoader;

/** Reads lists from the server config: the values of the items under a name; an item's type is its content mode. */
public class ConfigFetcher {
    private static int mode;

    public static List<String> fetchList(XmlValueParser config, String def, String name) {
        List<String> values = new ArrayList<>();
        if (config == null) {
            return values;
        }
        for (XmlConfigLoader.ConfigItem item : config.mItems) {
            if (item != null && item.name.equals(name)) {
                if (values.isEmpty()) {
                    mode = item.getType();
                }
                values.add(item.value);
            }
        }
        return values;
    }

    /** The content mode of the list fetched last (3: plain text, otherwise encoded). */
    public static int currentMode() {
        return mode;
    }
}
