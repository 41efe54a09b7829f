package app.ads.feed.core;

/** The request behind a native ad, as the native ad sees it (ads.core.AdRequest is the one kind). */
public interface AdHandler {

    void cancel();

    void dispose();

    int getAdPosition();

    boolean isEnabled();

    void showMessage(String event, String message);

    void recordImpression();
}
