/*
 * Callback fired when a native ad host is dismissed with full teardown.
 */
package ad.banner.view;

public interface OnCloseListener {
    void onClose();
}
