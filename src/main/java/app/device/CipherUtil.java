/*
 * Turns strings into hex-encoded message digests. byteToHex maps one byte to two entries of
 * HEX_DIGITS, and bytesToHex joins these for a whole array. digest hashes a string's
 * default-charset bytes with a decoded algorithm name and encodes through that table. hexDigest
 * hashes with a different decoded name and formats each byte with Integer.toHexString.
 */
package app.device;

import java.security.MessageDigest;

import app.common.strings.codec.decoders.AltStringDecoder;
import app.ads.util.StringDecoder;

public final class CipherUtil {
    /**
     * Sixteen entries indexed by a 4-bit value from 0 to 15.
     */
    public static final String HEX_DIGITS[] = {StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 224), AltStringDecoder.decode(new byte[]{}, 60), AltStringDecoder.decode(new byte[]{}, 119), AltStringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 254), AltStringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 105), AltStringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 11), AltStringDecoder.decode(new byte[]{}, 253), AltStringDecoder.decode(new byte[]{}, 240)};

    /**
     * Converts a byte to its two hex digits
     */
    public static String byteToHex(byte b) {
        // Widening keeps the sign, so negative bytes are shifted into 0–255. For example, b = -2
        // gives ret 254, m 15 and low nibble 254 - 240 = 14, so the output is HEX_DIGITS[15] +
        // HEX_DIGITS[14].
        int ret = b;
        if (ret < 0)
            ret += 256;
        int m;
        m = ret / 16;
        return HEX_DIGITS[m] + HEX_DIGITS[ret - m * 16];
    }

    /**
     * The output has twice as many entries as the input has bytes. An empty array gives an empty
     * string.
     */
    public static String bytesToHex(byte b[]) {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < b.length; i++)
            buf.append(byteToHex(b[i]));

        return buf.toString();
    }

    public static String digest(String plainText) {
        String s = null;
        try {
            s = new String(plainText);
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // where that charset differs.
            byte[] data = s.getBytes();
            // A null plainText makes new String throw inside the try, so s stays null and null is
            // returned.
            s = bytesToHex(MessageDigest.getInstance(AltStringDecoder.decode(new byte[]{}, 109)).digest(data));
        } catch (Exception ex) {
            // on failure the copied input is returned
        }
        return s;
    }

    public static String hexDigest(String input) {
        byte[] data = new byte[3];
        data[0] = -78;
        data[1] = -10;
        data[2] = -61;
        try {
            byte[] hash = MessageDigest.getInstance(AltStringDecoder.decode(data, 255)).digest(input.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : hash)
                builder.append(Integer.toHexString(b & 0xff | 0xffffff00).substring(6));
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the algorithm is unavailable or input is null.
        return "";
    }
}
