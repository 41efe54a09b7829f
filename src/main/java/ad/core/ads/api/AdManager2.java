package ad.core.ads.api;

/** The splash ad's name for the AdManager facade. */
public class AdManager2 extends ads.core.AdManager {
}
