/*
 * Reads the id from the settings. When it is empty, makes a random UUID and saves it, so later
 * calls return the same value.
 */
package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import java.util.UUID;

/** This install's client id: made once, then kept. */
public class ClientIds {
    private static final String CLIENT_ID = "client_id";
    private static final ClientIds INSTANCE = new ClientIds();

    public static ClientIds getInstance() {
        return INSTANCE;
    }

    /**
     * The method is synchronized so that two first calls on different threads cannot each make and
     * save a different id.
     */
    public synchronized String getId() {
        String id = Prefs.getString(CLIENT_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            Prefs.putString(CLIENT_ID, id);
        }
        return id;
    }
}
