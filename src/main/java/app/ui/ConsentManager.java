/*
 * Stores a single consent flag in a private SharedPreferences file. isGranted reads it with false
 * as the default, grantConsent sets it and clearConsent removes it, both through apply so the disk
 * write happens asynchronously. getInstance keeps one instance per application context and
 * replaces it when a different application context arrives.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the user's answer to the privacy / user agreement; consent is stored only when the user agrees. */
public class ConsentManager {
    private static final String PREFS = "consent";
    private static final String KEY_GRANTED = "granted";
    private static ConsentManager instance;

    private final Context context;
    public Callback callback;

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private ConsentManager(Context context) {
        this.context = context;
    }

    public static synchronized ConsentManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentManager(app);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isGranted() {
        return prefs().getBoolean(KEY_GRANTED, false);
    }

    public void grantConsent() {
        prefs().edit().putBoolean(KEY_GRANTED, true).apply();
    }

    public void clearConsent() {
        // Removing the key instead of writing false makes isGranted fall back to its default of
        // false.
        prefs().edit().remove(KEY_GRANTED).apply();
    }
}
