package app.imageinfo;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the game's ad data strings (JSON objects) into parameter maps. */
public class RemoteConfig {

    public static HashMap<String, String> parseToMap(String data) {
        HashMap<String, String> map = new HashMap<>();
        if (data == null || data.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }

    /** The ad parameters come with each data string; no earlier ad config is kept to restore. */
    public static void restoreAndRefresh() {
    }
}
