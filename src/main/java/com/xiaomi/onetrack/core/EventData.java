/*
 * Represents one tracked event (name, app id, session id, package name, priority, JSON payload,
 * event time and creation time) and builds the JSON that describes the context an event is sent
 * from. Instances are filled either through the setters or through the nested EventDataBuilder,
 * and isValid checks the required parts before the event is used. The static builders
 * buildEventJson and buildEventJsonWithPlugin share one path, while buildEventJsonFromRequest
 * fills the same kind of object from an EventRequest. All three write under the names held in
 * EventKeys. Device identifiers are added only when isLocalRegion is false.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventRequest;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ClientIds;
import com.xiaomi.onetrack.util.CryptoUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FeatureUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.SampleInfo;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class EventData {
    private static final String TAG = null;

    public static final int CODE_NONE = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    private long timestamp;
    /**
     * 事件名称
     */
    private String eventName;
    /**
     * app的appId
     */
    private String appId;
    /**
     * 业务的sessionId
     */
    private String sessionId;
    private String packageName;
    /**
     * Builder-made and default-constructed events start at 0 here; EventRecord fills it from local
     * config with a fallback of 1.
     */
    private int priority;
    /**
     * 每个事件的数据json
     */
    private JSONObject payload;
    /**
     * 事件被创建时间
     */
    private long createTime;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * 验证EventData格式是否正确
     *
     * @return true，表示是有效的data；否则无效的data
     */
    public boolean isValid() {
        // The result is true only when the payload is non-null, contains both required keys, and
        // eventName and appId are both non-null and non-empty. sessionId, priority and the times
        // are not checked. Any exception raised while checking is logged and counts as invalid
        // rather than being thrown.
        try {
            return null != payload && payload.has(StringDecoder2.decode(new byte[]{}, 190)) && payload.has(StringDecoder2.decode(new byte[]{}, 59)) && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(appId);
        } catch (Exception e) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 206), StringDecoder2.decode(new byte[]{}, 241), e);
            return false;
        }
    }

    /**
     * Reads each field through the builder's static accessors. packageName has no builder
     * counterpart, so a built event keeps it null until setPackageName is called.
     */
    private EventData(EventDataBuilder builder) {
        timestamp = EventDataBuilder.getTimestamp(builder);
        eventName = EventDataBuilder.getEventName(builder);
        appId = EventDataBuilder.getAppId(builder);
        sessionId = EventDataBuilder.getSessionId(builder);
        priority = EventDataBuilder.getPriority(builder);
        payload = EventDataBuilder.getPayload(builder);
        createTime = EventDataBuilder.getCreateTime(builder);
    }

    /**
     * Leaves every field at its default (null or 0). EventRecord uses this and fills the fields
     * through the setters.
     */
    public EventData() {
    }

    /**
     * The key fields are public static but not final, so a reassignment anywhere changes the name
     * that every later builder call writes. Each value is computed once, when the class is
     * initialised.
     */
    public static class EventKeys {
        public static String KEY_EVENT_NAME = StringDecoder.timer(new byte[]{}, 203);
        public static String KEY_IMEI = StringDecoder2.decode(new byte[]{}, 43);
        public static String KEY_OAID = StringDecoder.timer(new byte[]{}, 114);
        public static String KEY_SLOT_D = StringDecoder2.decode(new byte[]{}, 100);
        public static String KEY_RECOMMEND_ID = StringDecoder2.decode(new byte[]{}, 241);
        public static String KEY_SLOT_F = StringDecoder2.decode(new byte[]{}, 95);
        public static String KEY_CLIENT_ID = StringDecoder2.decode(new byte[]{}, 7);
        public static String KEY_MANUFACTURER = StringDecoder.timer(new byte[]{}, 87);
        public static String KEY_MODEL = StringDecoder.timer(new byte[]{}, 90);
        public static String KEY_SLOT_J = StringDecoder.timer(new byte[]{}, 215);
        public static String KEY_SLOT_K = StringDecoder2.decode(new byte[]{}, 28);
        public static String KEY_SLOT_L = StringDecoder2.decode(new byte[]{}, 161);
        public static String KEY_SLOT_M = StringDecoder2.decode(new byte[]{}, 112);
        public static String KEY_APP_ID = StringDecoder2.decode(new byte[]{}, 223);
        public static String KEY_SLOT_O = StringDecoder.timer(new byte[]{}, 240);
        public static String KEY_SLOT_P = StringDecoder.timer(new byte[]{}, 114);
        public static String KEY_CHANNEL = StringDecoder2.decode(new byte[]{}, 243);
        public static String KEY_TIME = StringDecoder2.decode(new byte[]{}, 242);
        public static String KEY_SLOT_S = StringDecoder.timer(new byte[]{}, 115);
        public static String KEY_NET_TYPE = StringDecoder2.decode(new byte[]{}, 244);
        public static String KEY_SLOT_U = StringDecoder2.decode(new byte[]{}, 163);
        public static String KEY_PLUGIN_ID = StringDecoder2.decode(new byte[]{}, 222);
        public static String KEY_SLOT_W = StringDecoder.timer(new byte[]{}, 68);
        public static String KEY_SLOT_X = StringDecoder.timer(new byte[]{}, 29);
        public static String KEY_SLOT_Y = StringDecoder2.decode(new byte[]{}, 150);
        public static String KEY_SLOT_Z = StringDecoder2.decode(new byte[]{}, 169);
        public static String KEY_MODE = StringDecoder2.decode(new byte[]{}, 41);
        public static String KEY_SLOT_BB = StringDecoder.timer(new byte[]{}, 242);
        public static String KEY_INTERNATIONAL = StringDecoder.timer(new byte[]{}, 74);
        public static String KEY_SAMPLE_RATE = StringDecoder2.decode(new byte[]{}, 15);
        public static String KEY_MARKET_NAME = StringDecoder.timer(new byte[]{}, 239);
        public static String KEY_IS_EVENT = StringDecoder.timer(new byte[]{}, 161);
        public static String KEY_IS_LOCAL = StringDecoder2.decode(new byte[]{}, 253);
        public static String KEY_URLS = StringDecoder2.decode(new byte[]{}, 228);
        public static String KEY_SLOT_II = StringDecoder2.decode(new byte[]{}, 23);
    }

    /**
     * Passes an empty plugin id, so putPluginId always falls back to configuration.getPluginId()
     * on this path.
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook iEventHook, SampleInfo sampleInfo, boolean isLocalRegion, boolean isAdEvent)
            throws JSONException {
        return buildEventJsonWithPlugin(eventName, configuration, iEventHook, "", sampleInfo, isLocalRegion, isAdEvent);
    }

    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration configuration,
                                                      OneTrack.IEventHook iEventHook, String pluginId, SampleInfo sampleInfo, boolean isLocalRegion, boolean isAdEvent) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        json.put(EventKeys.KEY_EVENT_NAME, eventName);
        // When isLocalRegion is true, this whole block is skipped. The result then has no client
        // id, plugin id, slot X/Y, slot Z or any device identifier, but it still gets all the
        // common fields below.
        if (!isLocalRegion) {
            boolean isInternational;
            // A region override from FeatureUtils takes precedence over the configuration. For
            // example, if an override is present and isOverseasOverride() returns true, the event
            // is treated as international even if configuration.isInternational() is false.
            if (FeatureUtils.hasRegionOverride()) {
                isInternational = FeatureUtils.isOverseasOverride();
            } else {
                isInternational = configuration.isInternational();
            }
            if (isInternational) {
                // In international mode only events that the hook reports as recommend events get
                // the GAID, and only when it is non-empty. With a null hook, no identifier is
                // added besides the client id.
                if (iEventHook != null && iEventHook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        json.put(EventKeys.KEY_RECOMMEND_ID, gaid);
                    }
                }
            } else {
                // The domestic branch always writes the hashed IMEI and the OAID. With org.json,
                // putting a null value removes the key rather than storing null, so a null lookup
                // simply leaves that key out.
                String imei = DeviceUtil.getHashedImei(context);
                json.put(EventKeys.KEY_IMEI, imei);
                json.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            // The client id and plugin id are written in both the international and the domestic
            // branch, but only outside the local region.
            json.put(EventKeys.KEY_CLIENT_ID, ClientIds.getInstance().getId());
            putPluginId(json, configuration, pluginId);
            // Adds slot X and slot Y from Prefs, and only as a pair.
            putSystemInfo(json, context);
            json.put(EventKeys.KEY_SLOT_Z, FeatureUtils.getSlotZ());
        }
        json.put(EventKeys.KEY_MANUFACTURER, DeviceUtil.getManufacturer());
        json.put(EventKeys.KEY_MODEL, DeviceUtil.getModel());
        json.put(EventKeys.KEY_SLOT_J, StringDecoder.timer(new byte[]{}, 92));
        json.put(EventKeys.KEY_SLOT_K, FeatureUtils.getSlotK());
        json.put(EventKeys.KEY_SLOT_L, FeatureUtils.getSlotL());
        json.put(EventKeys.KEY_SLOT_M, FeatureUtils.getSlotM());
        json.put(EventKeys.KEY_SLOT_O, AppContext.getSlotO());
        // Uses the wall clock at build time. buildEventJsonFromRequest uses the request's own
        // timestamp instead.
        json.put(EventKeys.KEY_TIME, System.currentTimeMillis());
        json.put(EventKeys.KEY_SLOT_S, FeatureUtils.getSlotS());
        // 网络信息
        json.put(EventKeys.KEY_NET_TYPE, NetworkUtils.getNetworkType(context).toString());
        json.put(EventKeys.KEY_SLOT_U, FeatureUtils.getSlotU());
        json.put(EventKeys.KEY_SLOT_W, StringDecoder.timer(new byte[]{}, 125));
        // isAdEvent decides which configured app id is reported, and the flag itself is also
        // written under KEY_IS_EVENT.
        if (isAdEvent) {
            json.put(EventKeys.KEY_APP_ID, configuration.getAdEventAppId());
        } else {
            json.put(EventKeys.KEY_APP_ID, configuration.getAppId());
        }
        json.put(EventKeys.KEY_IS_EVENT, isAdEvent);
        json.put(EventKeys.KEY_SLOT_P, AppContext.getSlotP());
        // If the configured channel is null or empty, a fixed default string is used.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : StringDecoder2.decode(new byte[]{}, 63);
        json.put(EventKeys.KEY_CHANNEL, channel);
        // A null mode in the configuration falls back to the APP mode's type.
        String mode = configuration.getMode() != null ? configuration.getMode().getType() : OneTrack.Mode.APP.getType();
        json.put(EventKeys.KEY_MODE, mode);
        // The slot BB value from Prefs is stored only after passing through CryptoUtils.encode.
        json.put(EventKeys.KEY_SLOT_BB, CryptoUtils.encode(Prefs.getSlotBB()));
        // 针对debug有特殊处理
        if (Logger2.debugEnabled) {
            json.put(EventKeys.KEY_INTERNATIONAL, true);
        }
        // sampleInfo is dereferenced here, so it must be non-null for every caller.
        json.put(EventKeys.KEY_SAMPLE_RATE, sampleInfo.getRate());
        json.put(EventKeys.KEY_MARKET_NAME, DeviceUtil.getMarketName());
        // Records which path was taken, so a reader of the JSON can tell why the identifier block
        // may be missing.
        json.put(EventKeys.KEY_IS_LOCAL, isLocalRegion);
        return json;
    }

    /**
     * Mirrors buildEventJsonWithPlugin, but takes the event name, time, app id, channel and slot
     * X/Y from the request instead of from Prefs, the clock or the configuration. The plugin id
     * always comes from the configuration, and KEY_SLOT_II is added at the end.
     */
    public static JSONObject buildEventJsonFromRequest(EventRequest request, Configuration configuration,
                                                       OneTrack.IEventHook iEventHook, SampleInfo sampleInfo, boolean isLocalRegion, boolean isAdEvent) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        json.put(EventKeys.KEY_EVENT_NAME, request.getEventName());
        if (!isLocalRegion) {
            boolean isInternational;
            if (FeatureUtils.hasRegionOverride()) {
                isInternational = FeatureUtils.isOverseasOverride();
            } else {
                isInternational = configuration.isInternational();
            }
            if (isInternational) {
                if (iEventHook != null && iEventHook.isRecommendEvent(request.getEventName())) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        json.put(EventKeys.KEY_RECOMMEND_ID, gaid);
                    }
                }
            } else {
                String imei = DeviceUtil.getHashedImei(context);
                json.put(EventKeys.KEY_IMEI, imei);
                json.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            json.put(EventKeys.KEY_CLIENT_ID, ClientIds.getInstance().getId());
            json.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
            // Like putSystemInfo, this writes the slot pair only when both values are non-empty,
            // so the JSON never carries half of it.
            if (!TextUtils.isEmpty(request.getSlotX()) && !TextUtils.isEmpty(request.getSlotY())) {
                json.put(EventKeys.KEY_SLOT_X, request.getSlotX());
                json.put(EventKeys.KEY_SLOT_Y, request.getSlotY());
            }
            json.put(EventKeys.KEY_SLOT_Z, FeatureUtils.getSlotZ());
        }
        // Here isAdEvent is only recorded; it does not choose the app id, which is taken from the
        // request below.
        json.put(EventKeys.KEY_IS_EVENT, isAdEvent);
        json.put(EventKeys.KEY_MANUFACTURER, DeviceUtil.getManufacturer());
        json.put(EventKeys.KEY_MODEL, DeviceUtil.getModel());
        json.put(EventKeys.KEY_SLOT_J, StringDecoder.timer(new byte[]{}, 20));
        json.put(EventKeys.KEY_SLOT_K, FeatureUtils.getSlotK());
        json.put(EventKeys.KEY_SLOT_L, FeatureUtils.getSlotL());
        json.put(EventKeys.KEY_SLOT_M, FeatureUtils.getSlotM());
        json.put(EventKeys.KEY_SLOT_O, AppContext.getSlotO());
        // The request's timestamp is used, so a request built earlier keeps its own time rather
        // than the send time.
        json.put(EventKeys.KEY_TIME, request.getTimestamp());
        json.put(EventKeys.KEY_SLOT_S, FeatureUtils.getSlotS());
        // 网络信息
        json.put(EventKeys.KEY_NET_TYPE, NetworkUtils.getNetworkType(context).toString());
        json.put(EventKeys.KEY_SLOT_U, FeatureUtils.getSlotU());
        json.put(EventKeys.KEY_SLOT_W, StringDecoder.timer(new byte[]{}, 63));
        // The app id comes from the request no matter what isAdEvent says.
        json.put(EventKeys.KEY_APP_ID, request.getAppId());
        json.put(EventKeys.KEY_SLOT_P, AppContext.getSlotP());
        // If the request's channel is null or empty, a fixed default string is used.
        String channel = !TextUtils.isEmpty(request.getChannel()) ? request.getChannel() : StringDecoder.timer(new byte[]{}, 1);
        json.put(EventKeys.KEY_CHANNEL, channel);
        String mode = configuration.getMode() != null ? configuration.getMode().getType() : OneTrack.Mode.APP.getType();
        json.put(EventKeys.KEY_MODE, mode);
        json.put(EventKeys.KEY_SLOT_BB, CryptoUtils.encode(Prefs.getSlotBB()));
        // 针对debug有特殊处理
        if (Logger2.debugEnabled) {
            json.put(EventKeys.KEY_INTERNATIONAL, true);
        }
        json.put(EventKeys.KEY_SAMPLE_RATE, sampleInfo.getRate());
        json.put(EventKeys.KEY_MARKET_NAME, DeviceUtil.getMarketName());
        json.put(EventKeys.KEY_IS_LOCAL, isLocalRegion);
        // This key is written only by the request variant.
        json.put(EventKeys.KEY_SLOT_II, StringDecoder2.decode(new byte[]{}, 86));
        return json;
    }

    /**
     * Reads both slot values from Prefs. If either one is null or empty, neither key is written.
     */
    private static void putSystemInfo(JSONObject json, Context context) throws JSONException {
        String slotX = Prefs.getSlotX();
        String slotY = Prefs.getSlotY();
        if (!TextUtils.isEmpty(slotX) && !TextUtils.isEmpty(slotY)) {
            json.put(EventKeys.KEY_SLOT_X, slotX);
            json.put(EventKeys.KEY_SLOT_Y, slotY);
        }

    }

    /**
     * A non-empty pluginId argument wins. A null or empty argument falls back to the
     * configuration's plugin id; for example, "" from buildEventJson writes
     * configuration.getPluginId().
     */
    private static void putPluginId(JSONObject json, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(EventKeys.KEY_PLUGIN_ID, pluginId);
            return;
        }

        json.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
    }


    /**
     * A fluent builder in which each with* call stores one value and returns the same builder. The
     * static getters take a builder argument and are how the private EventData constructor reads
     * its fields.
     */
    public static class EventDataBuilder {
        private long timestamp;
        private String eventName;
        private String appId;
        private String sessionId;
        private int priority;
        private JSONObject payload;
        private long createTime;

        public static long getTimestamp(EventDataBuilder builder) {
            return builder.timestamp;
        }

        public static String getEventName(EventDataBuilder builder) {
            return builder.eventName;
        }

        public static String getAppId(EventDataBuilder builder) {
            return builder.appId;
        }

        public static String getSessionId(EventDataBuilder builder) {
            return builder.sessionId;
        }

        public static int getPriority(EventDataBuilder builder) {
            return builder.priority;
        }

        public static JSONObject getPayload(EventDataBuilder builder) {
            return builder.payload;
        }

        public static long getCreateTime(EventDataBuilder builder) {
            return builder.createTime;
        }

        public EventDataBuilder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventDataBuilder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventDataBuilder withSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public EventDataBuilder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventDataBuilder withCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public EventDataBuilder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public EventDataBuilder withPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /**
         * build does no validation, so callers should check isValid on the result. Each call
         * creates a new EventData that holds the same payload JSONObject reference as the builder.
         */
        public EventData build() {
            return new EventData(this);
        }

    }

}
