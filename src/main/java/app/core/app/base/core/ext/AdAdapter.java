package app.core.app.base.core.ext;

/** Registry key of the dialog shown to adult users after the real-name check. */
public interface AdAdapter {

    void show();
}
