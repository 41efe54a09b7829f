/*
 * Keeps the verified age, name and ID number in the private preferences file realname. Each
 * getInstance makes a new wrapper over that same file, so every instance sees the same values.
 * Saves use apply, which updates memory at once and writes to disk in the background.
 */
package app.identity.validator;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the verified real-name result: age, name and ID number. */
public class PreferenceStore {
    private static final String PREFS = "realname";
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        // Uses the application context, so a store never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public void saveInt(int age) {
        prefs.edit().putInt("age", age).apply();
    }

    /** The verified age, -1 when none is saved. */
    public int getInt() {
        // InitManager counts any value below 18, including this -1, as not verified adult.
        return prefs.getInt("age", -1);
    }

    public void saveString(String name) {
        prefs.edit().putString("name", name).apply();
    }

    public void saveText(String idNumber) {
        prefs.edit().putString("id_number", idNumber).apply();
    }
}
