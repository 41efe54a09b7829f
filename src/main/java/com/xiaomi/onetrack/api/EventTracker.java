package com.xiaomi.onetrack.api;

/** Takes an event by name with its JSON content. */
public interface EventTracker {
    void track(String eventName, String content);
}
