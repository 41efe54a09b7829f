package com.xiaomi.onetrack.config;

import java.util.ArrayList;
import java.util.List;

/** Requests the config the server announced a newer version of, then clears its pending flag. */
public class MessageTask implements Runnable {
    public final ConfigManager.ConfigHandler handler;
    public final String eventId;

    public MessageTask(ConfigManager.ConfigHandler handler, String eventId) {
        this.handler = handler;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        List<String> items = new ArrayList<>();
        items.add(eventId);
        ConfigManager.fetchConfig(items);
        ConfigManager.getRequestFlags().remove(eventId);
    }
}
