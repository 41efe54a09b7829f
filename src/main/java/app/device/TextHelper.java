package app.device;

// Text helper of the update prompt's buttons.
public final class TextHelper {
    private TextHelper() {
    }

    /** Gives back source with every target in it replaced by replacement (null source stays null). */
    public static String replace(String target, String source, String replacement) {
        return source == null ? null : source.replace(target, replacement);
    }
}
