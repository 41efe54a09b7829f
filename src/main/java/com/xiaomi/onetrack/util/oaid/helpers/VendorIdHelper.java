package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

/** The vendor id-service lookup; no such service is known in this build, so it finds none. */
public class VendorIdHelper {
    public String getId(Context context) {
        return "";
    }
}
