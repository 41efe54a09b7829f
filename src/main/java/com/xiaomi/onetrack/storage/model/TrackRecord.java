/*
 * Holds one track record as plain fields with getters and setters; isValid is the only method with
 * logic.
 */
package com.xiaomi.onetrack.storage.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import app.ads.util.StringDecoder2;

public class TrackRecord {
    private static final String DEFAULT_KEY = null;
    public static final int TYPE_CRITICAL = 1;
    public static final int TYPE_DEBUG = 2;
    public static final int TYPE_DEFAULT = 0;
    /**
     * category, content and id start as empty strings and eventName as null, so a fresh record
     * fails isValid until eventName, id and content are all set.
     */
    private String category = "";
    private String content = "";
    private String id = "";
    private String eventName;
    private int priority = 0;
    private long timestamp;
    /**
     * Left unset, type is 0, which equals TYPE_DEFAULT.
     */
    private int type;

    public String getCategory() {
        return this.category;
    }

    public int getType() {
        return this.type;
    }

    public String getEventName() {
        return this.eventName;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getId() {
        return this.id;
    }

    public String getContent() {
        return this.content;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean isValid() {
        try {
            // TextUtils.isEmpty treats null and the empty string alike, so a null eventName or an
            // empty id makes the record invalid; category and priority are not checked.
            if (TextUtils.isEmpty(this.eventName) || TextUtils.isEmpty(this.id) || TextUtils.isEmpty(this.content)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger2.info(StringDecoder2.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 238) + e.getMessage());
            return false;
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
