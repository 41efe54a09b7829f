package com.android.vinterface.imp;

import app.device.KeyValueStore;
import sdk.ads.base.common.service.remote.ConfigFetcher;

/** The remote-config service: loadState restores the saved config state from the key-value store. */
public class Server4Imp implements ConfigFetcher {

    private int state;

    @Override
    public void loadState() {
        state = KeyValueStore.getInt("config_state", 0);
    }

    public int getState() {
        return state;
    }
}
