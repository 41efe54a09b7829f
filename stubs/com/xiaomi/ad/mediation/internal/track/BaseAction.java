// Stand-in for the ad network SDK's tracking action: builds its content as JSON and sends nothing.
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAction {

    public JSONObject mContent = new JSONObject();

    public static class Builder {
        private final BaseAction action = new BaseAction();

        public Builder(Context context) {
        }

        public Builder action(String name) {
            return put("action", name);
        }

        public Builder tagId(String id) {
            return put("tagId", id);
        }

        public Builder triggerId(String id) {
            return put("triggerId", id);
        }

        private Builder put(String key, String value) {
            try {
                action.mContent.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public BaseAction build() {
            return action;
        }
    }
}
