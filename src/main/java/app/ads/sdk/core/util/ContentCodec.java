package app.ads.sdk.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Configured page content travels Base64-encoded; this gives back its text. */
public class ContentCodec {

    public static String decode(String content) {
        return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
