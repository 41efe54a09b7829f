package app.cache;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The fields every stats upload starts with: the device and the app. */
public class SettingsJson {
    public static SettingsJson instance;

    public static SettingsJson getInstance() {
        if (instance == null) {
            instance = new SettingsJson();
        }
        return instance;
    }

    public JSONObject buildSettings() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("os", "android");
        json.put("os_version", Build.VERSION.RELEASE);
        json.put("model", Build.MODEL);
        if (StatsReporter.getInstance().appContext != null) {
            json.put("package", StatsReporter.getInstance().appContext.getPackageName());
        }
        return json;
    }
}
