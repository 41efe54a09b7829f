/*
 * Holds one ad request as a string map of parameters plus a numeric state and a few flags. It
 * implements both AdCallback and AdHandler, so the same object receives every callback. Many
 * methods are aliases: show-style calls set SHOWING and close-style calls set DONE. Every error
 * path ends in fail, which sets FAILED, sends the event to AdTelemetry and calls the load listener
 * only if the load had not finished. Getters read named keys from the map; missing or unparsable
 * values fall back to an empty string or a default number.
 */
package ads.core;

import java.util.HashMap;

import ad.core.ads.api.AdCallback;
import app.ads.core.manager.AdTelemetry;
import app.ads.feed.view.BaseNativeAd;
import app.ads.feed.view.NativeAd;
import app.imageinfo.RemoteConfig;
import sdk.support.text.codec.strings.StringDecoder;

/**
 * One ad request: the parameters the game sent for it, its state from load to close, and the
 * callbacks the ad agents report to. Every ad type and every agent works on this one type.
 */
public class AdRequest implements AdCallback, AdHandler {

    /**
     * The states are ordered numbers, so fail can test state <= STATE_LOADING to tell a load still
     * in progress from a later failure, and isEnabled treats FAILED and DONE as the only ends.
     */
    public static final int STATE_NEW = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWING = 3;
    public static final int STATE_DONE = 4;
    public static final int STATE_FAILED = 5;

    /** the key the ad id is stored under, as AdManager2 reads it */
    public static final String KEY_ID = StringDecoder.decrypt(new byte[]{}, 57);

    /**
     * setParams keeps the caller's map itself rather than a copy, so later writes by either side
     * show up in both.
     */
    public HashMap<String, String> params = new HashMap<>();
    public int state = STATE_NEW;
    public int price;
    public boolean shown;
    public boolean clicked;
    public boolean rewardGranted;
    public boolean x3Bypassed;
    public String lastError;
    public NativeAd nativeAd;
    public LoadListener loadListener;
    public NativeCloseListener nativeCloseListener;

    public AdRequest() {
    }

    public AdRequest(HashMap<String, String> params) {
        setParams(params);
    }

    public interface NativeCloseListener {
        void nativeClose();
    }

    public interface LoadListener {
        void onError(String code, String errorMessage);

        void onSuccess(BaseNativeAd nativeAd);
    }

    /** Reads the request from the game's data string; false when it carries no ad id. */
    public boolean init(String data) {
        // If parseToMap yields null, setParams keeps the old map, and the result then depends on
        // whether that map already held the id key.
        setParams(RemoteConfig.parseToMap(data));
        return params.containsKey(KEY_ID);
    }

    public String get(String key) {
        // A missing key gives an empty string instead of null, so callers can call equals on the
        // result directly.
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public int getInt(String key, int def) {
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so a missing key returns
            // def just like a non-numeric value: "12" gives 12, while "abc" or no entry gives def.
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int getId() {
        return getAdId();
    }

    public int getAdId() {
        return getInt(KEY_ID, -1);
    }

    public String getKey() {
        return get("key");
    }

    public String getCacheKey() {
        // This is the decimal form of the id, so a request without an id gets the cache key "-1".
        return String.valueOf(getAdId());
    }

    public String getAdKey() {
        return getKey();
    }

    public String getType() {
        return get("type");
    }

    public String getAdType() {
        return getType();
    }

    public String getAdStyle() {
        return get("style");
    }

    public int getViewType() {
        return getInt("viewType", 0);
    }

    public String getPosition() {
        return get("position");
    }

    public int getAdPosition() {
        return getInt("position", -1);
    }

    public String getPlatformName() {
        return get("platform");
    }

    public String getPlacementId() {
        return get("placementId");
    }

    public String getUnitId() {
        // getUnitId, getAdPlatform and getSplashId all return the placementId parameter.
        return getPlacementId();
    }

    public String getAdPlatform() {
        return getPlacementId();
    }

    public String getSplashId() {
        return getPlacementId();
    }

    public String getContainerId() {
        return get("container");
    }

    public String getCloseKey() {
        return getContainerId();
    }

    public String getDescription() {
        return getPlatformName() + "/" + getType() + "/" + getAdId();
    }

    public String getSummary() {
        // Example: platform "p", type "t", id 7 in state LOADED gives "p/t/7 state 2".
        return getDescription() + " state " + state;
    }

    public int getLayoutMode() {
        return getInt("layoutMode", 0);
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getState() {
        return state;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        if (params != null) {
            this.params = params;
        }
    }

    /** Takes over the parameters of the request the game sent for showing this ad. */
    public void setAdParams(AdRequest other) {
        // Entries from the other request overwrite keys of the same name here, and keys present
        // only here stay.
        if (other != null && other != this) {
            params.putAll(other.params);
        }
    }

    public void mergeFrom(AdRequest other) {
        setAdParams(other);
    }

    public void setStatus(String key, String value) {
        params.put(key, value);
    }

    public boolean isOverlay() {
        // Only the exact string "1" counts; "true" or a missing key is not an overlay.
        return "1".equals(params.get("overlay"));
    }

    public boolean isX3Bypassed() {
        return x3Bypassed;
    }

    public void switchToX3() {
        x3Bypassed = true;
    }

    public boolean isEnabled() {
        return state != STATE_FAILED && state != STATE_DONE;
    }

    public void setInterstitialListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setNativeCloseListener(NativeCloseListener listener) {
        this.nativeCloseListener = listener;
    }

    /** The agent's native ad for this request: it is loaded and handed to the load listener. */
    public void setAdRegistrar(NativeAd ad) {
        // Stores the ad and reports success to the listener, but leaves state unchanged;
        // markLoaded is a separate call.
        this.nativeAd = ad;
        if (loadListener != null) {
            loadListener.onSuccess(ad);
        }
    }

    public void loadDefault() {
        state = STATE_NEW;
    }

    public void startLoad() {
        state = STATE_LOADING;
    }

    public void markLoaded() {
        state = STATE_LOADED;
    }

    public void onLoadSuccess() {
        markLoaded();
    }

    public void loadNext() {
        onLoadSuccess();
    }

    public void markShowing() {
        state = STATE_SHOWING;
    }

    public void markOpened() {
        markShowing();
    }

    public void showAd() {
        markShowing();
    }

    public void markShown() {
        // markShown both sets the flag and moves to SHOWING, whereas onDisplayed, onViewAdded and
        // recordImpression only set the flag.
        shown = true;
        markShowing();
    }

    public void onShown() {
        markShown();
    }

    public void onShow() {
        markShown();
    }

    public void onDisplayed() {
        shown = true;
    }

    public void onViewAdded() {
        shown = true;
    }

    public void recordImpression() {
        shown = true;
    }

    public void showMessage(String event, String message) {
        event(event);
    }

    public void markClicked() {
        clicked = true;
    }

    public void onClicked() {
        markClicked();
    }

    public void onClick() {
        markClicked();
    }

    public void markClosed() {
        state = STATE_DONE;
    }

    public void onClosedAfterShow() {
        shown = true;
    }

    public void onDismiss() {
        // A dismissed ad always counts as shown and ends in DONE, even if no show was reported.
        onClosedAfterShow();
        markClosed();
    }

    /** Called only after the ad network reported the reward. */
    public void onRewardGranted() {
        rewardGranted = true;
    }

    public void onComplete() {
        markClosed();
    }

    public void close() {
        release();
    }

    public void start() {
        startLoad();
    }

    public void finish() {
        markClosed();
    }

    public int getViewId(String name) {
        return getInt(name, -1);
    }

    public AdRequest getHandler() {
        return this;
    }

    public void stop() {
        markClosed();
    }

    public void cancel() {
        stop();
    }

    public void release() {
        // The close listener is cleared after its first call, so repeated release, close, destroy
        // or dispose calls notify it at most once.
        if (nativeCloseListener != null) {
            nativeCloseListener.nativeClose();
            nativeCloseListener = null;
        }
        markClosed();
    }

    public void destroy() {
        release();
        // Dropping the load listener means a later fail still records the error and sends the
        // event but no longer calls onError.
        nativeAd = null;
        loadListener = null;
    }

    public void dispose() {
        destroy();
    }

    public void reportError(String code, String message) {
        // The two-argument form uses the code as the event name as well.
        fail(code, code, message);
    }

    public void setError(String code, String message) {
        reportError(code, message);
    }

    public void notifyFailure(String code, String message) {
        reportError(code, message);
    }

    public void reportError(String event, String reason, String code, String message) {
        // Reason and message are joined with no separator: reason "timeout" and message "5s" give
        // "timeout5s".
        fail(event, code, reason + message);
    }

    public void reportLoadError(String event, String reason, String code, String message) {
        reportError(event, reason, code, message);
    }

    public void onLoadFailed(String event, String reason, String code, String message) {
        reportError(event, reason, code, message);
    }

    public void onShowFailed(String event, String reason, String code, String message) {
        reportError(event, reason, code, message);
    }

    /** An ad event with its reason; the request itself goes on. */
    public void sendEvent(String event, String reason, String code, String message) {
        // Unlike fail, this changes neither the state nor the load listener.
        lastError = reason + message;
        event(event);
    }

    public final void fail(String event, String code, String message) {
        lastError = message;
        // The phase is read before the state is overwritten: a failure in NEW or LOADING reaches
        // onError, while one in LOADED or SHOWING is only recorded and sent as an event.
        boolean loading = state <= STATE_LOADING;
        state = STATE_FAILED;
        event(event);
        if (loading && loadListener != null) {
            loadListener.onError(code, message);
        }
    }

    /** The ad events the agents report go to the ad telemetry. */
    public final void event(String event) {
        AdTelemetry.getInstance().onEvent(event);
    }

    @Override
    public String toString() {
        return getSummary();
    }
}
