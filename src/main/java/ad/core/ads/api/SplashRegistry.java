/*
 * Process-wide map from request key to the AdCallback of a splash ad. Every add and removal goes
 * to one shared HashMap.
 */
package ad.core.ads.api;

import java.util.HashMap;

/** The splash ads on screen, by request key. */
public class SplashRegistry {

    public static final SplashRegistry instance = new SplashRegistry();
    public final HashMap<String, AdCallback> ads = new HashMap<>();

    public static SplashRegistry getInstance() {
        return instance;
    }

    public void addAd(String key, AdCallback ad) {
        ads.put(key, ad);
    }

    public void removeAd(String key) {
        ads.remove(key);
    }
}
