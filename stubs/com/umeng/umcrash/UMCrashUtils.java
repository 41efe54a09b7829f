// Stand-in for the crash SDK's text helper (not served).
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public final class UMCrashUtils {
    /** The longest start of text that takes at most limit UTF-8 bytes, cutting no character. */
    public static String splitByByte(String text, int limit) {
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            bytes += text.substring(end, next).getBytes(StandardCharsets.UTF_8).length;
            if (bytes > limit) {
                break;
            }
            end = next;
        }
        return text.substring(0, end);
    }
}
