// Stand-in for the vendor SDK's stats collector: keeps the events in memory, uploads nothing.
package com.xiaomi.gamecenter.sdk.statistics;

import java.util.ArrayList;
import java.util.List;

public class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();
    public final List<Object> events = new ArrayList<>();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackNum(OneTrackNumBean bean) {
        events.add(bean);
    }

    public void trackPV(OneTrackEventBean bean) {
        events.add(bean);
    }
}
