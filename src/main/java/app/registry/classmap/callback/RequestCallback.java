package app.registry.classmap.callback;

/** Callback handed to DateParser.request. */
public interface RequestCallback {
}
