// Stand-in for the vendor SDK's call registry: pay callbacks kept by call id.
package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.pay.PayCallback;

import java.util.HashMap;
import java.util.Map;

public class CallModel {
    private static final Map<String, PayCallback> CALLS = new HashMap<>();

    public static synchronized void put(String id, PayCallback callback) {
        CALLS.put(id, callback);
    }

    public static synchronized PayCallback remove(String id) {
        return CALLS.remove(id);
    }
}
