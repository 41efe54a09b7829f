package sdk.core.base.app.context;

/** The template ad's name for the AdManager facade. */
public class AdManager2 extends ads.core.AdManager {
}
