/*
 * Sets up the event library once per process and turns each tracked event into a JSON record that
 * it saves in the event store. createInstance must run first: it initialises the app context and,
 * on the first call only, starts the store, the broadcast receivers, the upload manager, the
 * config fetch and the replay of cached events. track then builds an envelope from a header, made
 * from the event data and its sample rate, plus the caller's content, and saves it under the app
 * id and package name.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.api.EventTracker;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.cache.UploadManager;
import com.xiaomi.onetrack.config.ConfigLoader;
import com.xiaomi.onetrack.config.LocalConfigManager;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.core.ReceiverRegistrar;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SampleInfo;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.util.StringDecoder2;

/** The library's front: started once by the app, then takes its events. */
public class OneTrack implements EventTracker {
    /**
     * Set only inside createInstance, under the class lock; every later call returns this same
     * object.
     */
    private static OneTrack instance;

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP;

        public String getType() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    private OneTrack() {
    }

    /** Starts the store, its receivers, the config fetch and the upload thread, and replays the file cache. */
    public static synchronized OneTrack createInstance(Context context, Configuration configuration) {
        // Runs on every call, before the null check, so even repeat calls reach AppContext.init.
        AppContext.init(context, configuration);
        if (instance == null) {
            instance = new OneTrack();
            EventStore.init(AppContext.getContext());
            ReceiverRegistrar.init(AppContext.getContext());
            UploadManager.getInstance();
            ConfigLoader.startFetch();
            // Runs after EventStore.init, and the store it sets up is the one track saves into.
            EventCache.uploadCachedEvents(instance);
        }
        return instance;
    }

    @Override
    public void track(String eventName, String content) {
        Context context = AppContext.getContext();
        try {
            // The rate comes from the local config for this app id and event; getSampleRate
            // returns 100 when it finds nothing.
            SampleInfo sampleInfo = new SampleInfo(LocalConfigManager.getInstance().getSampleRate(AppContext.getAppId(), eventName));
            JSONObject event = new JSONObject();
            event.put(StringDecoder2.decode(new byte[]{}, 190), EventData.buildEventJson(eventName, AppContext.getConfiguration(), null, sampleInfo, false, false));
            // content must be a JSON object string; any other text throws a JSONException, which
            // is caught below, so the event is only logged and not saved.
            event.put(StringDecoder2.decode(new byte[]{}, 59), new JSONObject(content));
            EventStore.getInstance().save(new EventRecord(AppContext.getAppId(), context.getPackageName(), eventName, event.toString()));
        } catch (JSONException e) {
            Logger2.error("OneTrack", "event not built: " + eventName, e);
        }
    }
}
