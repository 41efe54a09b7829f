package com.xiaomi.onetrack.util;

/** The sampling rate (percent) an event was taken at. */
public class SampleInfo {
    private final long rate;

    public SampleInfo(long rate) {
        this.rate = rate;
    }

    public long getRate() {
        return rate;
    }
}
