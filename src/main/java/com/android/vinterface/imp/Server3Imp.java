package com.android.vinterface.imp;

import java.util.HashSet;
import java.util.Set;

import app.device.KeyValueStore;
import sdk.ads.base.common.service.remote.X3Service;

/** The X3 ad switch: its state (on/off, the ad positions it takes) is read from the key-value store. */
public class Server3Imp implements X3Service {

    private boolean open;
    private final Set<String> positions = new HashSet<>();

    @Override
    public void getX3Config() {
        open = KeyValueStore.getBoolean("x3_open", false);
        positions.clear();
        for (String position : KeyValueStore.getString("x3_positions", "").split(",")) {
            if (!position.isEmpty()) {
                positions.add(position.trim());
            }
        }
    }

    @Override
    public boolean isX3Open() {
        return open;
    }

    @Override
    public boolean isX3Postion(String position) {
        return positions.contains(position);
    }
}
