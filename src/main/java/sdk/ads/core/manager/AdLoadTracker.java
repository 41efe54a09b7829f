package sdk.ads.core.manager;

/** Told when each ad type is sent to load; nothing reads it, so nothing is kept. */
public class AdLoadTracker {

    public static final AdLoadTracker instance = new AdLoadTracker();

    public static AdLoadTracker getInstance() {
        return instance;
    }

    public void setLoaded(String type) {
    }
}
