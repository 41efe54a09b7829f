/*
 * Gives a new JSON object on each buildSettings call, with three decoded keys that each map to
 * their own new empty array. Callers fill these arrays, so every call must create fresh ones.
 */
package app.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;

/** The object every stats upload starts with: the empty list each upload path fills. */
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
        // put replaces an earlier value under an equal key, so two equal decoded names would leave
        // fewer keys.
        json.put(StringDecoder.decode(new byte[]{}, 139), new JSONArray());
        json.put(StringDecoder2.decode(new byte[]{}, 145), new JSONArray());
        json.put(StringDecoder.decode(new byte[]{}, 121), new JSONArray());
        return json;
    }
}
