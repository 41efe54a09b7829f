package app.client.core.download.util;

import app.device.Logger2;

// Reports a finished download (event, its URL and file).
public final class StatsUtils {
    private StatsUtils() {
    }

    public static void report(String event, String url, String path) {
        Logger2.logInfo(event, url + " -> " + path);
    }
}
