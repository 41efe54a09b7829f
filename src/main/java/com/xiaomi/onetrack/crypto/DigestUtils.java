/*
 * Computes message digests of strings and byte arrays and renders them as hex text. Each digest
 * method asks getDigest for a fresh MessageDigest under one of three decoded algorithm names, so
 * no digest state is shared between calls. String input is first turned into bytes by getBytes
 * with a decoded charset name, and the digest bytes are then spelled out by toHexChars using the
 * lower- or upper-case table. hashHex follows its own path: it formats the digest through
 * BigInteger and turns any failure into an empty string.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.ads.util.text.decode.StringDecoder;
import app.ads.util.text.decode.StringDecoder2;

public class DigestUtils {
    private final static String DEFAULT_TEXT = StringDecoder.decode(new byte[]{}, 30);

    /**
     * A null string makes getBytes return null, and that null goes straight into the digest call;
     * no empty-input check happens here.
     */
    public static byte[] defaultDigestBytesOfString(String input){
        return defaultDigestBytes(getBytes(input, StringDecoder2.decode(new byte[]{}, 94)));
    }

    public static String defaultDigestHexOfString(String input){
        return toHexString(defaultDigestBytesOfString(input), true);
    }

    public static String altDigestHexOfString(String input) {
        return toHexString(altDigestBytesOfString(input), true);
    }

    public static byte[] altDigestBytesOfString(String input){
        return altDigestBytes(getBytes(input, StringDecoder2.decode(new byte[]{}, 208)));
    }

    public static byte[] digestBytes(final String str) {
        return getSecondDigest().digest(getBytes(str, StringDecoder2.decode(new byte[]{}, 242)));
    }

    public static String digestHex(final String str) {
        return toHexString(digestBytes(str), true);
    }


    /**
     * The checked NoSuchAlgorithmException becomes an unchecked RuntimeException carrying only the
     * message, so callers need no throws clause but the original cause is not attached.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException noEx) {
            throw new RuntimeException(noEx.getMessage());
        }
    }

    /**
     * Returns "" when data is null or when any step fails (the failure is logged). Signum 1 makes
     * BigInteger read the digest as unsigned, so a digest whose first byte is 0x80 formats as a
     * positive number instead of a negative one.
     */
    public static String hashHex(final byte[] data) {
        String encoded = "";
        try {
            if (data != null) {
                MessageDigest msgDigest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 243));
                msgDigest.update(data);
                BigInteger bigInt = new BigInteger(1, msgDigest.digest());
                encoded = String.format(StringDecoder2.decode(new byte[]{}, 112), bigInt);
            }
        } catch (Exception ex) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 171) + ex);
        }
        return encoded.toLowerCase();
    }

    public static byte[] altDigestBytes(final byte[] data) {
        return getAltDigest().digest(data);
    }

    /**
     * 对传入的字符串生成摘要，并以16进制字符串形式返回；空字符串返回空字符串。
     *
     * @param str
     * @return
     */
    public static String hashText(final String str) {
        // TextUtils.isEmpty is true for both null and "", so both return "" without hashing.
        if (TextUtils.isEmpty(str))
            return "";
        // getBytes() here uses the platform default charset, unlike the string methods above that
        // pass an explicit encoding name.
        return hashHex(str.getBytes());
    }

    public static byte[] defaultDigestBytes(final byte[] data) {
        return getDefaultDigest().digest(data);
    }

    public static String defaultDigestHex(final byte[] data) {
        return toHexString(defaultDigestBytes(data), true);
    }

    public static String altDigestHex(final byte[] data) {
        return toHexString(altDigestBytes(data), true);
    }


    /**
     * The output is always twice the input length; for {0x0A, (byte) 0xFF}, true gives "0aff" and
     * false gives "0AFF".
     */
    public static String toHexString(final byte[] data, boolean lowerCase) {
        return new String(toHexChars(data, lowerCase ? HEX_LOWER : HEX_UPPER));
    }

    private static MessageDigest getDefaultDigest() {
        return getDigest(StringDecoder2.decode(new byte[]{}, 34));
    }

    private static MessageDigest getAltDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 206));
    }

    private static MessageDigest getSecondDigest() {
        return getDigest(StringDecoder2.decode(new byte[]{}, 85));
    }

    private static char[] toHexChars(final byte[] data, char[] hexChars) {
        // data must be non-null; a null array throws NullPointerException at the length read.
        int digestSize = data.length;
        char[] hex = new char[digestSize << 1]; // double size
        for (int i = 0, hexIndex = 0; i < digestSize; i++) {
            // Masking before the shift discards the sign extension of a negative byte. For (byte)
            // 0xAB, which is -85, & 0xf0 gives 0xA0 and >>> 4 gives 10, which selects 'a'; the low
            // nibble 0xB then gives 'b', so the result is "ab".
            int byteHex = data[i] & 0xf0;
            byteHex = byteHex >>> 4;
            hex[hexIndex++] = hexChars[byteHex];
            hex[hexIndex++] = hexChars[(data[i] & 0xf)];  // low bits
        }
        return hex;
    }


    /**
     * Returns null both for a null string and for an unsupported encoding name, so digest callers
     * get null rather than an exception.
     */
    private static byte[] getBytes(final String str, final String encoding) {
        if (str == null)
            return null;
        try {
            return str.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Indexed by nibble value 0 to 15, so any masked half-byte lands inside the table.
     */
    private final static char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private final static char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

}
