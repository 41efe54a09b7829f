/*
 * Puts the URL and path in a map under "url" and "path" and passes it, with the event name, to
 * AnalyticsHelper.reportEvent.
 */
package app.client.core.download.util;

import com.talmetec.AnalyticsHelper;

import java.util.HashMap;

// Reports a finished download to the app's analytics.
public final class StatsUtils {
    private StatsUtils() {
    }

    public static void report(String event, String url, String path) {
        HashMap<String, String> data = new HashMap<>();
        data.put("url", url);
        data.put("path", path);
        AnalyticsHelper.reportEvent(event, data);
    }
}
