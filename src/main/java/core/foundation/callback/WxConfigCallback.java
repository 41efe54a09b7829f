package core.foundation.callback;

/** Told the wx app id once it is known. */
public interface WxConfigCallback {
    void onMessage(String wxAppId);
}
