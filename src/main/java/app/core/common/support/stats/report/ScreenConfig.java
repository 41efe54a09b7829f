package app.core.common.support.stats.report;

import android.content.Context;

import java.util.HashMap;

// Sink of the notice dialog's analytics events.
public interface ScreenConfig {
    void onEvent(Context context, String name, HashMap<String, String> params);
}
