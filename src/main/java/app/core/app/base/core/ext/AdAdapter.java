package app.core.app.base.core.ext;

/** A dialog the registry hands out (the real-name auth notice). */
public interface AdAdapter {
    void show();
}
