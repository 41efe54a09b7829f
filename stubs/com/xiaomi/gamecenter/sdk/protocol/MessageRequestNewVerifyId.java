// Stand-in for the vendor's verify-id protocol request: there is no account server here, so no answer comes back.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

public class MessageRequestNewVerifyId {
    /** Set by the host's test code only: the server's answer. */
    public static String response;

    public MessageRequestNewVerifyId(Context context, Object appEntry, String appId, long uid, String token,
            String openId) {
    }

    public String request() {
        return response;
    }
}
