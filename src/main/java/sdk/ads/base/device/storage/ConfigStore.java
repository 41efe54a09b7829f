package sdk.ads.base.device.storage;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.ads.core.manager.AdManager2;

/** The ad settings kept on the device (the ad platform list among them). */
public class ConfigStore {

    public static final String FILE = "ad_config";
    public static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    public SharedPreferences prefs() {
        return AdManager2.instance().getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }
}
