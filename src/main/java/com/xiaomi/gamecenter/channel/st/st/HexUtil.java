/*
 * Turns bytes into a lower-case hex string with two digits per byte.
 */
package com.xiaomi.gamecenter.channel.st.st;

/** Lower-case hex of a byte array. */
public final class HexUtil {
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops the sign bits, so byte -1 gives 15 and 15, which is
            // written as ff.
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
