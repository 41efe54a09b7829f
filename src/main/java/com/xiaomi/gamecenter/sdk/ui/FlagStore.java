/*
 * Keeps a process-wide map from flag name to on/off state, guarded by the class lock because every
 * accessor is static synchronized. enableFlag and disableFlag write true or false for a name, and
 * checkFlag reads it back, treating a name never set as off. Each checkFlag call also reports a
 * counted tracking event before the lookup, with a different event number depending on whether the
 * check is marked as coming from the cloud.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

import app.protect.strings.codec.util.StringDecoder;
import app.protect.strings.codec.util.StringDecoder2;

public class FlagStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = StringDecoder2.decode(new byte[]{}, 118);
    private static boolean ready = false;
    /**
     * A missing key means the flag was never enabled or disabled; a later put for the same name
     * overwrites the earlier value.
     */
    private static Map<String, Boolean> flags = new HashMap<>();

    /**
     * Private constructor, since only static members are used.
     */
    private FlagStore() {

    }

    public static synchronized void disableFlag(String str) {
        // When the patch proxy reports the call as supported, the body is skipped and the map is
        // left untouched.
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flags.put(str, Boolean.valueOf(false));
    }

    public static synchronized boolean checkFlag(boolean fromCloud, String flagName) {
        // The boolean is packed into a Byte (1 or 0) for the proxy argument array; a supported
        // proxy result replaces the whole method, including the tracking event.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(fromCloud ? (byte) 1 : (byte) 0), flagName}, null, changeQuickRedirect, true, 1089, new Class[]{boolean.class,String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        OneTrackNumBean oneTrackNumBean;
        // Tracking runs before the lookup, so it is reported even for unknown names; cloud checks
        // send event 2094 with an event type, other checks send 2092 without one.
        if (fromCloud) {
            oneTrackNumBean = new OneTrackNumBean.Builder()
                    .num(2094)
                    .eventType(StringDecoder.decode(new byte[]{}, 24))
                    .build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        }else {
            oneTrackNumBean  = new OneTrackNumBean.Builder()
                    .num(2092)
                    .build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        }
        Boolean value = flags.get(flagName);
        // Example: checkFlag(false, "x") before any enableFlag("x") finds null and returns false;
        // after disableFlag("x") it also returns false, so callers cannot tell unset from
        // disabled.
        if (value == null) {
            return false;
        }
        return value;
    }

    public static synchronized void enableFlag (String flag) {
        if (PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flags.put(flag, Boolean.valueOf(true));
    }
}
