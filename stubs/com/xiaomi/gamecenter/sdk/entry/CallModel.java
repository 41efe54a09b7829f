// Stand-in for the vendor SDK's call registry: pay callbacks kept by call id.
package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.pay.PayCallback;

import java.util.HashMap;
import java.util.Map;

public class CallModel {
    private static final Map<String, PayCallback> CALLS = new HashMap<>();
    private static int nextId;

    public static synchronized String add(PayCallback callback) {
        String id = String.valueOf(++nextId);
        CALLS.put(id, callback);
        return id;
    }

    public static synchronized PayCallback get(String id) {
        return CALLS.get(id);
    }

    public static synchronized PayCallback remove(String id) {
        return CALLS.remove(id);
    }
}
