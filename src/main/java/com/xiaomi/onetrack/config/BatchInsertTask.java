package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import app.ads.util.StringDecoder;

public class BatchInsertTask implements Runnable {

    public final ConfigManager2 manager;
    public final ArrayList events;
    public BatchInsertTask(ConfigManager2 manager, ArrayList events) {
        this.manager = manager;
        this.events = events;
    }
    @Override
    public void run() {
        if (Logger2.debugEnabled) {
            Logger2.debug(StringDecoder.timer(new byte[]{}, 223), StringDecoder.timer(new byte[]{}, 155) + events);
        }
        ConfigManager2.saveConfigs(manager, events);
    }
}
