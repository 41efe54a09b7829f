package sdk.core.base.service.stats;

/** Counts the steps of a screen as stats events. */
public final class ActivityHolder {

    public static void track(String event) {
        app.sdk.core.ads.events.ActivityHolder.sendEvent(event);
    }
}
