package sdk.ads.core.manager;

import java.util.HashMap;

/** When each ad type was last sent to load. */
public class AdLoadTracker {

    public static final AdLoadTracker instance = new AdLoadTracker();
    public final HashMap<String, Long> loadedAt = new HashMap<>();

    public static AdLoadTracker getInstance() {
        return instance;
    }

    public void setLoaded(String type) {
        loadedAt.put(type, System.currentTimeMillis());
    }
}
