/*
 * Turns a stored JSON array of strings into a list in array order; null or empty text gives an
 * empty list, and text that is not a JSON array throws JSONException to the caller.
 */
package app.device;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** Reads a stored list (a JSON array of strings). */
public class DataStore {

    public static List<String> parseToMap(Application application, String stored) throws JSONException {
        List<String> list = new ArrayList<>();
        // The empty check comes first because new JSONArray("") would throw.
        if (stored != null && !stored.isEmpty()) {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }
}
