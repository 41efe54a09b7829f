/*
 * Records, in KeyValueStore, when initialization first happened and when init last ran, and
 * answers elapsed-time queries from those values through a shared instance. init must run before
 * the two elapsed methods. Until then both fields stay 0, and results are measured from the epoch.
 */
package app.device;

import app.core.singleton.BaseApi;
import app.text.strings.codec.SecondaryStringDecoder;
import app.text.strings.codec.StringDecoder;

// Tracks the install time and the time since the last init
public class InstallTimeTracker extends BaseApi {

    /**
     * Casts the result of the inherited getInstance lookup for this class.
     */
    public static InstallTimeTracker sharedInstance() {
        return (InstallTimeTracker) getInstance(InstallTimeTracker.class);
    }

    public long lastInitTime;
    public long installTime;

    public void init() {
        long now = System.currentTimeMillis();

        // save install time
        installTime = KeyValueStore.getLong(SecondaryStringDecoder.decode(new byte[]{}, 232), 0);
        // A stored 0, the default when nothing is stored, means no install time yet, so the
        // current time is both kept and persisted.
        if (0 == installTime) {
            installTime = now;
            KeyValueStore.putLong(StringDecoder.decode(new byte[]{}, 61), now);
        }

        // save last init time
        long lastInit = KeyValueStore.getLong(SecondaryStringDecoder.decode(new byte[]{}, 224), 0);
        int comparison = 0L < lastInit ? -1 : 0L == lastInit ? 0 : 1;

        // Persists the current time as the last init time and keeps it in memory for
        // elapsedSecondsSinceInit.
        KeyValueStore.putLong(SecondaryStringDecoder.decode(new byte[]{}, 120), now);
        lastInitTime = now;
    }

    /**
     * Integer division truncates: with lastInitTime 10000 and now 13999, the 3999 ms give 3
     * seconds. Returns 0 if the clock reads at or before lastInitTime.
     */
    public int elapsedSecondsSinceInit() {
        long now = System.currentTimeMillis();
        if (now > lastInitTime) { // check for backward time changes
            long elapsedMillis = now - lastInitTime;
            long elapsedSeconds = elapsedMillis / 1000;
            return (int) elapsedSeconds;
        }

        return 0;
    }

    /**
     * Returns 0 rather than a negative value when the clock reads at or before installTime.
     */
    public long millisSinceInstall() {
        long now = System.currentTimeMillis();
        if (now > installTime) { // check for backward time changes
            return now - installTime;
        }

        return 0;
    }
}
