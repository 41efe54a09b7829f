package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.onetrack.util.Prefs;

import java.security.SecureRandom;

/** Base64 text for binary data, and this install's key for data kept on the device. */
public class CodecUtils {
    private static final String LOCAL_KEY = "local_key";

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** Eight random bytes made on first use and kept in the settings. */
    public static synchronized byte[] getKeyBytes() {
        String key = Prefs.getString(LOCAL_KEY);
        if (TextUtils.isEmpty(key)) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            key = encodeBase64(bytes);
            Prefs.putString(LOCAL_KEY, key);
        }
        return decodeBase64(key);
    }
}
