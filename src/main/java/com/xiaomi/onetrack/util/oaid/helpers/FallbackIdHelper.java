package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

/** The first id-service lookup; no such service is known in this build, so it finds none. */
public class FallbackIdHelper {
    public String getId(Context context) {
        return "";
    }
}
