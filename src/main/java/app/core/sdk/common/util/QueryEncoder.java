package app.core.sdk.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// Encodes a JSON text as one URL query value.
public final class QueryEncoder {
    private QueryEncoder() {
    }

    public static String encode(String json) {
        try {
            return URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
