/*
 * Saves a batch of events through a config manager off the calling thread, logging the batch first
 * when debug logging is enabled.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import app.ads.util.StringDecoder;

public class BatchInsertTask implements Runnable {

    public final LocalConfigManager manager;
    public final ArrayList events;
    public BatchInsertTask(LocalConfigManager manager, ArrayList events) {
        this.manager = manager;
        this.events = events;
    }
    @Override
    public void run() {
        // The flag check runs before the message is built, so the list is only turned into a
        // string when debug logging is on.
        if (Logger2.debugEnabled) {
            Logger2.debug(StringDecoder.timer(new byte[]{}, 223), StringDecoder.timer(new byte[]{}, 155) + events);
        }
        LocalConfigManager.saveConfigs(manager, events);
    }
}
