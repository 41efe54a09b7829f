/*
 * Wraps a javax.crypto symmetric cipher for raw byte arrays and for strings carried as URL-safe,
 * unwrapped Base64 or as hex. Each encrypt and decrypt helper builds a SecretKeySpec from the raw
 * key bytes, inits a Cipher with no extra parameters and runs doFinal. On any failure it logs and
 * returns null rather than throwing. sortAndHash mixes RsaKeyStore.sDeviceData into its input
 * before hashing with DigestUtils.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import app.ads.util.strings.codec.StringDecoder;
import app.ads.util.strings.codec.StringDecoder2;

public class AesUtil {
    private static final String CHARSET_NAME = StringDecoder2.decode(new byte[]{}, 77);
    private static final String IV_SEED = StringDecoder.decode(new byte[]{}, 193);
    private static final String KEY_SEED = StringDecoder.decode(new byte[]{}, 132);
    /**
     * Set up once in the static block with a 128-bit key size; if that block fails it stays null,
     * and generateAesKey relies on it.
     */
    private static KeyGenerator sKeyGenerator;

    static {
        try {
            sKeyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, 232));
            sKeyGenerator.init(128);
        } catch (Exception e) {
            Logger2.logError(Logger2.formatTag(StringDecoder2.decode(new byte[]{}, 15)), StringDecoder2.decode(new byte[]{}, 171), e);
        }
    }

    /**
     * Each call asks the shared generator for a new key and returns its encoded bytes.
     */
    public static byte[] generateAesKey() {
        return sKeyGenerator.generateKey().getEncoded();
    }

    /**
     * Any failure, such as a key length the cipher rejects or a bad final block, is logged along
     * with both array lengths, and the method returns null.
     */
    public static byte[] decryptBytes(byte[] encrypted, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 132));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 249));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 231), e);
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 1) + encrypted.length + StringDecoder2.decode(new byte[]{}, 175) + key.length);
            return null;
        }
    }

    public static String decryptBase64(String encrypted, String key) {
        // The input is decoded with the same URL_SAFE and NO_WRAP flags that encryptBase64 uses
        // for its output.
        return new String(decryptWithKeyString(Base64.decode(encrypted, Base64.URL_SAFE | Base64.NO_WRAP), key));
    }

    public static String encryptBase64(String plainText, String key) {
        return Base64.encodeToString(encryptString(plainText, key), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decryptHex(String encrypted, String key) {
        // hexToBytes reads two hex digits per byte, matching the text that encryptHex produces
        // through IoUtils.bytesToHex.
        return new String(decryptWithKeyString(hexToBytes(encrypted), key));
    }

    public static String encryptHex(String plainText, String key) {
        return IoUtils.bytesToHex(encryptString(plainText, key));
    }

    private static byte[] encryptString(String plainText, String key) {
        // Text and key both go through getBytes with the platform default charset, so the key's
        // byte length, not its character count, decides whether the cipher accepts it.
        return encryptBytes(plainText.getBytes(), key.getBytes());
    }

    public static byte[] encryptBytes(byte[] plainText, byte[] keyBytes) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder2.decode(new byte[]{}, 253));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 206));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(plainText);
        } catch (Exception e) {
            Logger2.logError(Logger2.formatTag(StringDecoder2.decode(new byte[]{}, 87)), StringDecoder2.decode(new byte[]{}, 71), e);
            return null;
        }
    }

    /**
     * Same steps as decryptBytes, but the key arrives as a String. A null key string gives a null
     * array, SecretKeySpec rejects it, and the catch returns null.
     */
    private static byte[] decryptWithKeyString(byte[] data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(stringToBytes(key), StringDecoder2.decode(new byte[]{}, 201));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 8));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.logError(Logger2.formatTag(StringDecoder2.decode(new byte[]{}, 111)), StringDecoder2.decode(new byte[]{}, 55), e);
            return null;
        }
    }

    private static byte[] stringToBytes(String originData) {
        if (originData != null) {
            return originData.getBytes();
        }
        return null;
    }

    /**
     * Each pair of characters becomes one byte, high digit times 16 plus low digit; for example,
     * "3f" gives 3*16+15 = 63. An odd trailing character is ignored because the array has length/2
     * slots. A non-hex character throws NumberFormatException, which is not caught here or in
     * decryptHex.
     */
    private static byte[] hexToBytes(String string) {
        if (string == null || string.length() < 1) {
            return null;
        }
        byte[] byteArray = new byte[(string.length() / 2)];
        for (int i = 0; i < string.length() / 2; i++) {
            byteArray[i] = (byte) ((Integer.parseInt(string.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer.parseInt(string.substring((i * 2) + 1, (i * 2) + 2), 16));
        }
        return byteArray;
    }

    // Sorts the characters of the input joined with the device data, then hashes the sorted text.
    public static String sortAndHash(String data) {
        // Stays the return value if anything below throws, so a failure yields this initial value
        // rather than null.
        String sortData = "";
        try {
            char[] sortChar = (data + RsaKeyStore.sDeviceData).toCharArray();
            // Exchange sort: for each i, every j up to length-2 is checked, and the chars swap
            // when the one at i is smaller. The result is ascending order; for example, "cab"
            // becomes "acb" at i=1 and "abc" at i=2. The time is quadratic in the combined length.
            for (int i = 0; i < sortChar.length; i++) {
                for (int j = 0; j < sortChar.length - 1; j++) {
                    if (sortChar[i] < sortChar[j]) {
                        char temp = sortChar[i];
                        sortChar[i] = sortChar[j];
                        sortChar[j] = temp;
                    }
                }
            }
            sortData = DigestUtils.hashText(new String(sortChar));
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 152), "" + StringDecoder.decode(new byte[]{}, 170));
        }
        return sortData;
    }
}
