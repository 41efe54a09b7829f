/*
 * Facade over the key-value store and EventTracker. Each read method builds its store key from a
 * decoded prefix plus the given key. The listener, key and event calls go to the EventTracker
 * singleton. Listener is the callback EventTracker calls for dispatched events whose action is in
 * its key list.
 */
package app.analytics.module;

import java.util.ArrayList;
import java.util.HashMap;

import app.device.KeyValueStore;
import app.security.strings.codec.decoder.ExtraStringDecoder;
import app.security.strings.codec.decoder.StringDecoder;

public class Tracker {
    public static Tracker instance;

    public static Tracker getInstance() {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public int readCount(String name) {
        // Returns 0 when nothing is stored under the prefixed key.
        return KeyValueStore.getInt(ExtraStringDecoder.decode(new byte[]{}, 253) + name, 0);
    }

    public int readInt(String key) {
        return KeyValueStore.getInt(StringDecoder.decode(new byte[]{}, 168) + key, 0);
    }


    public long readLong(String key) {
        // Returns -1 rather than 0 when nothing is stored, unlike readInt and readCount.
        return KeyValueStore.getLong(ExtraStringDecoder.decode(new byte[]{}, 5) + key, -1L);
    }


    public boolean readBoolean(String key) {
        return KeyValueStore.getBoolean(StringDecoder.decode(new byte[]{}, 231) + key, false);
    }

    /**
     * EventTracker.setListener ignores null, so the old listener stays in place.
     */
    public void registerListener(Listener listener) {
        EventTracker.getInstance().setListener(listener);

    }

    public void updateKeys(ArrayList<String> keys) {
        EventTracker.getInstance().setKeys(keys);

    }


    public void dispatchEvent(String action, HashMap<String, String> params) {
        EventTracker.getInstance().dispatchEvent(action,params);
    }

    public interface Listener {
        void onEvent(String action, HashMap<String, String> eventMapValue);
    }
}
