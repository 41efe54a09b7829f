package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.crypto.CodecUtils;

/** Text encoding for values put into event headers. */
public class CryptoUtils {
    public static String encode(String text) {
        return text == null ? "" : CodecUtils.encodeBase64(text.getBytes());
    }
}
