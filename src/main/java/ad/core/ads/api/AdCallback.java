package ad.core.ads.api;

import app.device.Logger2;

/** What a splash ad reports to the request it was shown for. */
public interface AdCallback {

    enum Slot { defaultSlot, showSlot, onlySlot, clickSlot, splashSlot }

    String getSplashId();

    String getAdKey();

    void reportError(String event, String reason, String code, String message);

    void onShow();

    void onDisplayed();

    void onClick();

    void onDismiss();

    void close();

    /** A splash event that came when no request was waiting for it. */
    static void logFailure(String event, Slot slot, String adId) {
        Logger2.logWarning(AdCallback.class.getSimpleName(), event + " " + slot + " " + adId);
    }
}
