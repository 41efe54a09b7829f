// Stand-in for the anti-addiction SDK's account record.
package com.xiaomi.gamecenter.sdk.anti.bean;

public class UserInfo {
    public final String uid;
    public final String openId;
    public final String token;
    public String sessionId;
    public boolean limited;

    public UserInfo(String uid, String openId, String token) {
        this.uid = uid;
        this.openId = openId;
        this.token = token;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }
}
