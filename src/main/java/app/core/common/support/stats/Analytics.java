package app.core.common.support.stats;

import app.core.common.support.stats.report.ScreenConfig;

// The notice dialog's analytics sink.
public final class Analytics {
    public static ScreenConfig stringTable;

    private Analytics() {
    }
}
