/*
 * Counts dispatched events in a key-value store and passes selected ones on to a listener.
 * dispatchEvent acts only when params is non-null and the action equals one decoded constant. It
 * then calls recordEvent, then countIfTracked, and last calls the listener if the action is in
 * keys. The singleton, listener and keys are shared state, and the setters ignore null or empty
 * input.
 */
package app.analytics.module;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.device.Logger2;
import app.device.KeyValueStore;
import app.security.strings.codec.decoder.ExtraStringDecoder;
import app.security.strings.codec.decoder.StringDecoder;

public class EventTracker {
    public ArrayList<String> keys;
    /**
     * Created lazily by getInstance with an unsynchronized null check, so concurrent first calls
     * could each create an instance.
     */
    public static EventTracker instance;
    public Tracker.Listener listener;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    // increments the stored counter of the event
    public final void recordEvent(HashMap<String, String> map) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 230) + map);
        String name = map.get(ExtraStringDecoder.decode(new byte[]{}, 114));
        // A missing counter reads as 0, so the first event stores 1; a null name is concatenated
        // as the text "null".
        int count = KeyValueStore.getInt(ExtraStringDecoder.decode(new byte[]{}, 29) + name, 0);
        count = count + 1;
        KeyValueStore.putInt(StringDecoder.decode(new byte[]{}, 194) + name, count);
    }

    public void setListener(Tracker.Listener listener) {
        Logger2.logInfo(ExtraStringDecoder.decode(new byte[]{}, 40), ExtraStringDecoder.decode(new byte[]{}, 196) + listener);

        // Passing null keeps the previous listener instead of clearing it.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setKeys(ArrayList<String> keys) {
        Logger2.logInfo(ExtraStringDecoder.decode(new byte[]{}, 239), ExtraStringDecoder.decode(new byte[]{}, 218) + keys);

        // A null or empty list leaves the previous keys in place. Otherwise the caller's own list
        // is kept, so later changes to it change this filter.
        if (keys != null && keys.size() > 0) {
            this.keys = keys;
        }
    }

    // increments a second counter when the event's type is set and not the excluded one
    public final void countIfTracked(HashMap<String, String> map) {
        Logger2.logInfo(ExtraStringDecoder.decode(new byte[]{}, 199), ExtraStringDecoder.decode(new byte[]{}, 7) + map);
        String name = map.get(ExtraStringDecoder.decode(new byte[]{}, 123));
        String type = map.get(StringDecoder.decode(new byte[]{}, 156));
        // TextUtils.isEmpty treats null and "" alike, so events without a type are never counted
        // here.
        if (!TextUtils.isEmpty(type) && !StringDecoder.decode(new byte[]{}, 242).equals(type)) {
            int count = KeyValueStore.getInt(ExtraStringDecoder.decode(new byte[]{}, 92) + name, 0);
            count = count + 1;
            KeyValueStore.putInt(ExtraStringDecoder.decode(new byte[]{}, 193) + name, count);
        }
    }

    public void dispatchEvent(String action, HashMap<String, String> params) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 198), ExtraStringDecoder.decode(new byte[]{}, 57) + action + StringDecoder.decode(new byte[]{}, 113) + params);

        // Both counters update before the listener check, so an event is counted even when no
        // listener or keys are set.
        if (ExtraStringDecoder.decode(new byte[]{}, 19).equals(action) && params != null) {
            recordEvent(params);
            countIfTracked(params);
            if (keys != null && keys.contains(action) && listener != null) {
                listener.onEvent(action, params);
            }
        }

    }
}
