package app.device;

import android.util.Base64;

/** ActivityHolder's codec: bytes to and from Base64 text. */
final class ResultCallback {

    /** The bytes of a Base64 text, null when it is not one. */
    static byte[] toBytes(String text) {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String fromBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
