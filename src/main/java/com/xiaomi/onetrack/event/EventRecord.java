/*
 * Turns raw strings into an event record. It sets the name, package and app id, stamps the
 * creation time with the current clock, parses the payload from the JSON string, and looks up the
 * priority per app and event from LocalConfigManager with a default of 1.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.config.LocalConfigManager;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class EventRecord extends EventData {
    private static final String TAG = null;

    public EventRecord(String appid, String pkName, String eventName, String jsonDataStr) {
        try {
            setEventName(eventName);
            setPackageName(pkName);
            setAppId(appid);
            setCreateTime(System.currentTimeMillis());
            JSONObject jsonData = new JSONObject(jsonDataStr);
            setPayload(jsonData);
            setPriority(LocalConfigManager.getInstance().getIntConfig(appid, eventName, StringDecoder2.decode(new byte[]{}, 143), 1));
        } catch (Exception e) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 160), StringDecoder.timer(new byte[]{}, 50) + e.toString());
        }
    }


}
