package com.xiaomi.onetrack.config;

/** Fetches the app config when it is due. */
public class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        ConfigLoader.fetchConfigIfNeeded();
    }
}
