package app.device;

/** The log tag SntpClient writes under. */
public class AdPopupView {
    public static String tag = "SntpClient";
}
