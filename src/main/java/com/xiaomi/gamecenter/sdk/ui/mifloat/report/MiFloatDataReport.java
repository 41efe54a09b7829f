/*
 * Sends page-view events for the "float" page through the shared data collector, with one event
 * name for each kind of showing.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/** Reports the float ball's and its menu's showing. */
public class MiFloatDataReport {
    private static void report(String event) {
        // Each call builds a new event bean that carries only the page name and the event name.
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName("float").curpageEventName(event).build());
    }

    public static void reportShow() {
        report("float_show");
    }

    public static void reportMenuShow() {
        report("float_menu_show");
    }
}
