package app.device;

import app.core.common.support.device.TextHelper;

/** Values kept in a named preferences file of the app (through TextHelper). */
public final class LayoutCache {

    private LayoutCache() {
    }

    public static int getLayoutMode(String file, String key, int def) {
        return TextHelper.getInt(file, key, def);
    }

    public static String getString(String file, String key, String def) {
        return TextHelper.getString(file, key, def);
    }
}
