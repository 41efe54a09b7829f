/*
 * Walks an array of event entries in a JSON payload and schedules a delayed request for each event
 * that needs one. An event qualifies when its remote attribute count is positive and above the
 * locally stored count, ConfigManager says a request is needed, and the event is not already
 * flagged in ConfigManager's shared request-flag map. Each scheduled message carries the event id
 * with what set to 0, is posted on ConfigManager's handler after a random delay, and then the
 * event is flagged.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public final class DelayedDispatchTask implements Runnable {

   

    public final JSONObject payload;

    public DelayedDispatchTask(JSONObject json) {
        this.payload = json;
    }

   

    @Override
    public void run() {
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 127), StringDecoder.timer(new byte[]{}, 158));

        // If the payload has no such array, the task ends without doing anything.
        JSONArray events = payload.optJSONArray(StringDecoder2.decode(new byte[]{}, 77));
        if (events == null) {
            return;
        }

        for (int i = 0; i < events.length(); i++) {
           
            JSONObject reqEvent = events.optJSONObject(i);
            // A null or non-object entry gives an empty id, which the next check skips.
            String eventId = (reqEvent == null) ? "" : reqEvent.optString(StringDecoder.timer(new byte[]{}, 237));

            Logger2.debug(StringDecoder.timer(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 33) + eventId);
            if (TextUtils.isEmpty(eventId)) {
                continue;
            }

            // A missing count reads as 0, which fails the positive test below.
            int maxAttrs = (reqEvent == null) ? 0 : reqEvent.optInt(StringDecoder.timer(new byte[]{}, 28));
            int localAttrs = LocalConfigManager.getInstance().getExtraInt(eventId);
            boolean needRequest = ConfigManager.shouldRequest(eventId);
            // containsKey is checked first because get returns null for an unknown id, and
            // unboxing that null would throw. The && stops before get is reached.
            boolean alreadyRequested = ConfigManager. getRequestFlags().containsKey(eventId) &&
                    
                    ConfigManager. getRequestFlags().get(eventId);

            Logger2.debug(StringDecoder2.decode(new byte[]{}, 58),
                    StringDecoder2.decode(new byte[]{}, 176) + localAttrs + StringDecoder.timer(new byte[]{}, 47) + maxAttrs + StringDecoder2.decode(new byte[]{}, 83) + needRequest
                                    + StringDecoder2.decode(new byte[]{}, 62) + alreadyRequested);

            // Example: remote 5, local 3, request needed and not flagged means a message is
            // scheduled. Remote 3 and local 3 means the event is skipped.
            if ((maxAttrs > 0) && (maxAttrs > localAttrs) && needRequest && !alreadyRequested) {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = eventId;
                // Random delay of up to 30 minutes
                long delay = (long) (Math.random() * 1800000);
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 179),
                        StringDecoder.timer(new byte[]{}, 91) + delay + StringDecoder.timer(new byte[]{}, 163));
                // Math.random is in [0, 1), so the delay ranges from 0 to 1,799,999 ms.
                ConfigManager.getHandler().sendMessageDelayed(message, delay);
                // While the flag is true, later payloads naming the same event queue no second
                // message. Nothing in this class resets the flag.
                ConfigManager. getRequestFlags().put(eventId, Boolean.TRUE);
            }
    
        }
    
    }

   

}
