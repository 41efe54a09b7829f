package core.foundation.callback;

/** Receives the result of a social call (login, share, user info); null when no platform answered. */
public interface SocialListener {
    void onResult(CoreThreadData data);
}
