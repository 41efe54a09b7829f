package sdk.ads.core.manager;

/** Base for AdManager2's listeners. */
public abstract class SimpleAdEventListener implements AdEventListener {
}
