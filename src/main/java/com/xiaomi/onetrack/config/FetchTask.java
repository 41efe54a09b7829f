package com.xiaomi.onetrack.config;

/** Refreshes one config when the local copy is stale. */
public class FetchTask implements Runnable {
    public final String key;

    public FetchTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        ConfigManager.fetchConfigFor(key);
    }
}
