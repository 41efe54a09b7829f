/*
 * Encrypts and decrypts strings with a symmetric cipher using a 16-byte key built from a text
 * parameter. The algorithm and transformation names come from the string decoders. toKeyBytes
 * shapes the key, encrypt and decrypt run the cipher on raw bytes, and encryptToBase64 and
 * decryptToString wrap them with single-line Base64. Cipher failures come back as null from the
 * byte methods and as an empty string from the string wrappers, rather than as exceptions.
 */
package app.device;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.text.strings.codec.SecondaryStringDecoder;
import app.text.strings.codec.StringDecoder;

// Symmetric encryption helpers with Base64 string wrappers
public class CipherUtils {
    /**
     * Used both to turn the key text into bytes and to encode plaintext before encryption; because
     * it is a public non-final field, reassigning it changes both.
     */
    public static Charset charset = Charset.forName(SecondaryStringDecoder.decode(new byte[]{}, 253));

    static {
        SecondaryStringDecoder.decode(new byte[]{}, 195);
        StringDecoder.decode(new byte[]{}, 84);
    }

    /**
     * Always returns exactly 16 bytes: the first 16 bytes of the key text in charset, with any
     * shortfall filled with the character '0'. For example, "abc" becomes a, b, c followed by
     * thirteen '0' bytes, while a 20-byte key loses its last 4 bytes. A null key throws here.
     */
    public static byte[] toKeyBytes(String keyParam) {
        byte[] keyBytes = keyParam.getBytes(charset);
        byte[] key = new byte[16];
        for (int i = 0; i < key.length; i++) {
            if (keyBytes.length > i) {
                key[i] = keyBytes[i];
            } else {
                key[i] = '0';
            }
        }
        return key;
    }

    /**
     * Returns an empty string when encrypt reports failure with null.
     */
    public static String encryptToBase64(String content, String keyParam) {
        byte[] bytes = encrypt(content, keyParam);
        if (bytes != null) {
            return new String(Base64.encode(bytes, Base64.NO_WRAP));
        }
        return "";
    }

    /**
     * Empty or null input returns an empty string at once. Any Base64 or decryption exception is
     * swallowed, so result keeps its initial empty value.
     */
    public static String decryptToString(String crypt, String keyParam) {
        if (TextUtils.isEmpty(crypt)) {
            return "";
        }

        String result = "";
        try {
            byte[] base64Bytes = Base64.decode(crypt.getBytes(), Base64.NO_WRAP);
            if (base64Bytes != null) {
                byte[] msgBytes = decrypt(base64Bytes, keyParam);
                result = (msgBytes != null)
                    ? new String(msgBytes)
                    : "";
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Derives the key from keyParam and initializes a fresh Cipher for encryption with that key
     * and IV. It then encrypts content's bytes in charset; any Throwable, including one from a
     * null content or key, is printed and leaves res null.
     */
    public static byte[] encrypt(String content, String keyParam) {
        byte[] res = null;

        try {
            byte[] key = toKeyBytes(keyParam);
            SecretKeySpec keySpec = new SecretKeySpec(key, SecondaryStringDecoder.decode(new byte[]{}, 182));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 255));
            IvParameterSpec ivSpec = new IvParameterSpec(key); // the key doubles as IV
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            res = cipher.doFinal(content.getBytes(charset));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return res;
    }

    /**
     * Decryption succeeds only with the key text used to encrypt, since both sides derive key and
     * IV through toKeyBytes. Any Throwable is printed and gives null.
     */
    public static byte[] decrypt(byte[] content, String keyParam) {
        byte[] res = null;

        try {
            byte[] key = toKeyBytes(keyParam);
            SecretKeySpec keySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 186));
            Cipher cipher = Cipher.getInstance(SecondaryStringDecoder.decode(new byte[]{}, 83));
            IvParameterSpec ivSpec = new IvParameterSpec(key); // the key doubles as IV
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            res = cipher.doFinal(content);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return res;
    }
}
