package ads.core;

/** The request behind a native ad and its view (ads.core.AdRequest is the one kind). */
public interface AdHandler {

    enum ViewSlot { TITLE, DESC, CTA }

    /** Keeps the id of the view shown in the slot with the request. */
    static void bindView(int viewId, ViewSlot slot, AdRequest handler) {
        handler.setStatus(slot.name(), String.valueOf(viewId));
    }

    void cancel();

    void dispose();

    int getAdId();

    int getAdPosition();

    boolean isEnabled();

    void showMessage(String event, String message);

    void recordImpression();

    void start();

    void finish();

    int getViewId(String name);

    AdRequest getHandler();

    void reportError(String event, String reason, String code, String message);
}
