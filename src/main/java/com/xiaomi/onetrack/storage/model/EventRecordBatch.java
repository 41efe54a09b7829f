/*
 * Builds one event from a JSON string and expands the URL array in its nested object into
 * TrackRecord entries that share the event's app id, name and creation time. The constructor
 * stores the whole JSON as payload, then parses the records, then removes the URL key from the
 * nested object; since getJSONObject returns the nested object itself, that removal also shows in
 * the stored payload.
 */
package com.xiaomi.onetrack.storage.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.LocalConfigManager;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class EventRecordBatch extends EventData {
    private static final String EMPTY_TAG = null;
    /**
     * Stays null unless parseRecords finds a non-empty URL array and finishes its loop.
     */
    private List<TrackRecord> records = null;

    public EventRecordBatch(String eventName, String appId, String sessionId, String json) {
        try {
            setEventName(eventName);
            setSessionId(sessionId);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            JSONObject payload = new JSONObject(json);
            JSONObject innerObject = payload.getJSONObject(StringDecoder.decode(new byte[]{}, 52));
            setPayload(payload);
            setPriority(LocalConfigManager.getInstance().getIntConfig(appId, eventName, StringDecoder.decode(new byte[]{}, 231), 0));
            // Parsing must come before stripReservedField, which deletes the very array being
            // read.
            parseRecords(innerObject);
            stripReservedField(innerObject);
        } catch (Exception e) {
            Logger2.warn(StringDecoder2.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 236) + e.toString());
        }
    }

    private void stripReservedField(JSONObject content) {
        if (content == null) {
            return;
        }
        if (content.has(EventKeys.KEY_URLS)) {
            content.remove(EventKeys.KEY_URLS);
        }
    }

    public List<TrackRecord> getRecords() {
        return this.records;
    }

    public void parseRecords(JSONObject content) {
        if (content == null) {
            return;
        }
        try {
            JSONArray urls = content.optJSONArray(EventKeys.KEY_URLS);
            if (urls != null && urls.length() > 0) {
                ArrayList<TrackRecord> records = new ArrayList<>();
                for (int i = 0; i < urls.length(); i++) {
                    String url = urls.optString(i);
                    // Empty entries are skipped, so the list can be shorter than the array.
                    if (!TextUtils.isEmpty(url)) {
                        // Append a random UUID suffix to qualifying entries
                        if (url.contains(StringDecoder.decode(new byte[]{}, 248)) && !url.contains(StringDecoder2.decode(new byte[]{}, 211))) {
                            // The separator placed before the UUID depends on whether the URL
                            // contains a second marker; each entry gets its own random suffix.
                            if (url.contains(StringDecoder.decode(new byte[]{}, 75))) {
                                url = url + StringDecoder.decode(new byte[]{}, 99) + UUID.randomUUID().toString();
                            } else {
                                url = url + StringDecoder2.decode(new byte[]{}, 42) + UUID.randomUUID().toString();
                            }
                        }
                        TrackRecord trackRecord = new TrackRecord();
                        trackRecord.setId(getAppId());
                        trackRecord.setCategory(getEventName());
                        trackRecord.setTimestamp(getCreateTime());
                        // Both id and content carry the app id and the URL goes into eventName, so
                        // TrackRecord.isValid holds only when the app id and URL are non-empty.
                        trackRecord.setContent(getAppId());
                        trackRecord.setEventName(url);
                        records.add(trackRecord);
                    }
                }
                this.records = records;
            }
        } catch (Throwable th) {
            Logger2.info(StringDecoder2.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 146) + th.getMessage());
        }
    }
}
