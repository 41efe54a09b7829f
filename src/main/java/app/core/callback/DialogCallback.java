package app.core.callback;

// Told which way the player left the update prompt (the update's path or URL).
public interface DialogCallback {
    void applyMode(String path);
}
