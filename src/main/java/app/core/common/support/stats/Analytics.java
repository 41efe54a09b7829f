package app.core.common.support.stats;

import com.talmetec.AnalyticsHelper;

import app.core.common.support.stats.report.ScreenConfig;

// The notice dialog's analytics: its events go to the app's analytics helper.
public final class Analytics {
    public static ScreenConfig eventSink = (context, name, params) -> AnalyticsHelper.reportEvent(name, params);

    private Analytics() {
    }
}
