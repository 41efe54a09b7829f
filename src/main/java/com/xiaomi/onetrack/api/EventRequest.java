/*
 * Value holder for one event request. All six fields are final and set only by the constructor,
 * and the getters return them unchanged. Nothing is validated, so any of the strings may be null
 * and the timestamp may be any long.
 */
package com.xiaomi.onetrack.api;

/** An event sent on behalf of another app id or channel. */
public class EventRequest {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String slotX;
    private final String slotY;
    private final long timestamp;

    public EventRequest(String eventName, String appId, String channel, String slotX, String slotY, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.slotX = slotX;
        this.slotY = slotY;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSlotX() {
        return slotX;
    }

    public String getSlotY() {
        return slotY;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
