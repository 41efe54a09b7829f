// Stand-in for the vendor's verify-id answer: reads its fields from the answer's JSON.
package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

public class MessageVerifyId {
    private final JSONObject json;

    public MessageVerifyId(JSONObject json) {
        this.json = json;
    }

    public int getCode() {
        return json.optInt("code", -1);
    }

    public boolean isLimited() {
        return json.optBoolean("limited");
    }

    public String getSessionId() {
        return json.optString("sessionId");
    }
}
