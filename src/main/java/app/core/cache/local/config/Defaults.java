package app.core.cache.local.config;

/** Built-in settings of the local cache. */
public class Defaults {
    /** The stats upload's fallback address when none is stored; this build knows none. */
    public static String defaultValue = "";
}
