/*
 * Forwards closing, hex conversion and whole-stream reads to the shared io helpers, so code in
 * this package needs only this class.
 */
package com.xiaomi.onetrack.util;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Stream and connection helpers over the shared io helpers. */
public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        com.xiaomi.ad.common.io.IoUtils.closeQuietly(closeable);
    }

    public static String bytesToHex(byte[] bytes) {
        return com.xiaomi.ad.common.io.IoUtils.bytesToHex(bytes);
    }

    public static byte[] toByteArray(InputStream in) {
        return com.xiaomi.ad.common.io.IoUtils.readStreamToBytes(in);
    }

    public static void disconnect(HttpURLConnection connection) {
        // A null connection is skipped, so callers can disconnect in a finally block even when the
        // connection was never opened.
        if (connection != null) {
            connection.disconnect();
        }
    }
}
