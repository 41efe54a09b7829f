package com.xiaomi.onetrack.cache;

/** Writes one event to the file cache off the caller's thread. */
public class SaveEventTask implements Runnable {
    public final String eventName;
    public final String eventContent;

    public SaveEventTask(String eventName, String eventContent) {
        this.eventName = eventName;
        this.eventContent = eventContent;
    }

    @Override
    public void run() {
        EventCache.saveEvent(eventName, eventContent);
    }
}
