/*
 * Encrypts small byte arrays with an RSA-style public key. encrypt uses a built-in key that
 * loadPublicKey base64-decodes and parses with a KeyFactory chosen by Android SDK level.
 * encryptWithKey instead takes raw X.509 key bytes from the caller and parses them through
 * parsePublicKey. Both methods catch every exception, log it and return null, so callers have to
 * check for null; IdentityManager.fetchInfo uses encrypt to wrap its random AES key.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.ads.util.text.decode.StringDecoder;
import app.ads.util.text.decode.StringDecoder2;

/**
 * RSA Utility class for encrypting data with a public key.
 */
public class RsaUtils {

    private static final String cipherMode = null;
    private static final String keyAlgorithm = null;
    private static final String cipherProvider = null;
    private static final String keyProvider = null;
    public static final String publicKeyPem = null;

    /**
     * Declares throws Exception but catches everything inside, so failure shows up only as a null
     * return.
     */
    public static byte[] encrypt(byte[] rand) throws Exception {
        byte[] resultBytes = null;
        try {
            RSAPublicKey rsaPublicKey = loadPublicKey(StringDecoder2.decode(new byte[]{}, 99));
            // 创建 RSA cipher 实例
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 190));
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            // doFinal fails when the input is longer than the key size and padding allow; that
            // failure also ends in a null result.
            resultBytes = cipher.doFinal(rand);  // 执行加密操作
        } catch (Exception e) {
            Logger2.error(Logger2.tagOf(StringDecoder2.decode(new byte[]{}, 190)), StringDecoder2.decode(new byte[]{}, 249), e);
        }
        return resultBytes;
    }

    /**
     * 从传入的公钥字符串内容中，解析出 RSA 公钥。
     */
    private static RSAPublicKey parsePublicKey(byte[] pubKeyBytes)   throws Exception {
        // The X509EncodedKeySpec expects DER-encoded SubjectPublicKeyInfo bytes. The cast assumes
        // the factory yields an RSAPublicKey; any other key type throws ClassCastException, which
        // encryptWithKey catches.
        KeyFactory kf = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 31));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubKeyBytes);
        return (RSAPublicKey) kf.generatePublic(keySpec);
    }

    /**
     * 使用传入的 RSA 公钥，对传入的数据进行加密。
     *
     * @param pubKeyBytes 公钥内容
     * @param rand 待加密的数据
     * @return 被加密的数据，或 null
     */
    public static byte[] encryptWithKey(byte[] pubKeyBytes, byte[] rand) {
        byte[] resultBytes = null;
        try {
            RSAPublicKey rsaPublicKey = parsePublicKey(pubKeyBytes);
            // 创建 RSA cipher 实例
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 219));
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            // 执行加密操作
            resultBytes = cipher.doFinal(rand);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 6),
                    StringDecoder.decode(new byte[]{}, 31), e);
        }
        return resultBytes;
    }

    /**
     * 从传入的 RSA 公钥字符串内容中，解析出 RSA 公钥。
     */
    private static RSAPublicKey loadPublicKey(String pem) throws Exception {
        // The whole string is base64-decoded before the key spec is built from it.
        byte[] encoded = CodecUtils.decodeBase64(pem);
        KeyFactory keyFact;
        // Android 9 (API 28) and above request the KeyFactory without naming a provider; older
        // versions pass an explicit provider name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {   // android 9
            keyFact = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 248));
        } else {
            keyFact = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 183));
        }
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encoded);
        return (RSAPublicKey) keyFact.generatePublic(keySpec);
    }
}
