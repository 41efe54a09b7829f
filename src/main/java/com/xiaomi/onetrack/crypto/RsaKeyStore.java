/*
 * Keeps a public/private key pair in a KeyStore and uses it to encrypt and decrypt strings as
 * Base64. rsaEncrypt and rsaDecrypt each load the store and call ensureKeyPair, so the pair is
 * created on first use. They then run a Cipher, with the public key from the stored certificate or
 * with the private key. ensureKeyPair picks a generation path by API level: nothing below 18,
 * KeyPairGeneratorSpec from 18 to 22, and a reflectively built spec from 23. sDeviceData is
 * computed once when the class loads and is read by AesUtil.sortAndHash.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import app.ads.util.strings.codec.StringDecoder;
import app.ads.util.strings.codec.StringDecoder2;

public class RsaKeyStore {
    private static final String KEY_STORE_ALIAS = StringDecoder.decode(new byte[]{}, 50);
    private static final String KEY_STORE_PROVIDER = StringDecoder.decode(new byte[]{}, 44);
    private static final String RSA_TRANSFORM = StringDecoder2.decode(new byte[]{}, 156);
    private static final String RESERVED_STRING = StringDecoder.decode(new byte[]{}, 188);
    /**
     * Filled once during class initialization by init(), and final afterwards; AesUtil.sortAndHash
     * appends it to its input.
     */
    public static final String sDeviceData = init();

    /**
     * The method is synchronized, and the body also locks RsaKeyStore.class, the same monitor, so
     * the inner block only re-enters it. Key lookup and creation are serialized with rsaDecrypt.
     */
    public static synchronized String rsaEncrypt(Context context, String text) throws Exception {
        String encrypted;
        synchronized (RsaKeyStore.class) {
            Cipher inputCipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 142));
            KeyStore androidKeyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[]{}, 208));
            // The store must be loaded before any alias lookup; a null parameter loads it without
            // a stream or password.
            androidKeyStore.load(null);
            ensureKeyPair(context, androidKeyStore);
            Certificate certificate = androidKeyStore.getCertificate(StringDecoder.decode(new byte[]{}, 193));
            // A null certificate means no pair exists, for example below API 18 where
            // ensureKeyPair generates nothing, or after a creation failure that was only logged.
            // The caller then gets null instead of an exception.
            if (certificate == null) {
                encrypted = null;
            } else {
                inputCipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
                // Base64.DEFAULT inserts line breaks into long output; rsaDecrypt decodes with the
                // same flag.
                encrypted = Base64.encodeToString(inputCipher.doFinal(text.getBytes(StringDecoder.decode(new byte[]{}, 13))), Base64.DEFAULT);
            }
        }
        return encrypted;
    }

    public static synchronized String rsaDecrypt(Context context, String text) throws Exception {
        synchronized (RsaKeyStore.class) {
            Cipher outputCipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 91));
            KeyStore androidKeyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[]{}, 204));
            androidKeyStore.load(null);
            ensureKeyPair(context, androidKeyStore);
            // Unlike rsaEncrypt, this path has no null check. Any exception here, including one
            // caused by a missing key, reaches the caller through throws Exception.
            outputCipher.init(Cipher.DECRYPT_MODE, (PrivateKey) androidKeyStore.getKey(StringDecoder.decode(new byte[]{}, 154), null));
            return new String(outputCipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StringDecoder2.decode(new byte[]{}, 195));
        }
    }

    /**
     * Builds a String from a zero-length byte array using a charset looked up by name. An unknown
     * charset name lands in the catch, which logs the message and falls back to the empty literal.
     */
    private static String init() {
        String tmpDeviceData;
        byte[] machineCodeBytes = new byte[0];
        try {
            tmpDeviceData = new String(machineCodeBytes, StringDecoder.decode(new byte[]{}, 199));
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 80), e.getMessage());
            tmpDeviceData = "";
        }
        return tmpDeviceData;
    }

    // Creates the key pair when the alias is missing; nothing is done below API 18.
    private static void ensureKeyPair(Context context, KeyStore androidKeyStore) {
        try {
            if (!androidKeyStore.containsAlias(StringDecoder2.decode(new byte[]{}, 187))) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 18 no key is generated, so later lookups find no certificate or key
                // for the alias.
                if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                // API 18 through 22 use KeyPairGeneratorSpec directly; from API 23 the spec is
                // built by reflection.
                if (sdkInt < Build.VERSION_CODES.M) {
                    createKeyPairApi18(context);
                } else {
                    createKeyPairReflect();
                }
            }
        } catch (Throwable e) {
            // Throwable is caught, including LinkageError from the reflective path, so a failed
            // creation is only logged and the callers find no key.
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 2), e);
        }
    }

    @TargetApi(18)
    private static void createKeyPairApi18(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The certificate validity runs from now until one calendar year later, taken from a
        // second calendar advanced by one year.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 1);
        AlgorithmParameterSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder.decode(new byte[]{}, 224)).setSubject(new X500Principal(StringDecoder.decode(new byte[]{}, 180))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(StringDecoder2.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 198));
        generator.initialize(spec);
        // The returned pair is discarded; callers reach the keys only through the key store alias.
        generator.generateKeyPair();
    }

    // Builds the key generation spec through reflection and generates the key pair.
    private static void createKeyPairReflect() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> builderClazz = Class.forName(StringDecoder.decode(new byte[]{}, 124));
        if (builderClazz != null) {
            // The builder class must have a public (String, int) constructor; otherwise
            // getConstructor throws NoSuchMethodException, which ensureKeyPair logs.
            Constructor<?> builderCons = builderClazz.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class<?> keyPropertiesClazz = Class.forName(StringDecoder2.decode(new byte[]{}, 169));
            // Two static int fields are read and ORed into a single flag value, passed to the
            // constructor along with the alias.
            int purposeSign = keyPropertiesClazz.getDeclaredField(StringDecoder2.decode(new byte[]{}, 131)).getInt(null);
            int purposeVerity = keyPropertiesClazz.getDeclaredField(StringDecoder2.decode(new byte[]{}, 194)).getInt(null);
            Object builderInst = builderCons.newInstance(new Object[]{StringDecoder.decode(new byte[]{}, 49), Integer.valueOf(purposeSign | purposeVerity)});
            // Calls a String[] setter with the value of one static String field listed twice, then
            // another String[] setter with a second field's value.
            builderClazz.getMethod(StringDecoder.decode(new byte[]{}, 143), new Class[]{String[].class}).invoke(builderInst, new Object[]{new String[]{(String) keyPropertiesClazz.getDeclaredField(StringDecoder2.decode(new byte[]{}, 155)).get(null), (String) keyPropertiesClazz.getDeclaredField(StringDecoder2.decode(new byte[]{}, 155)).get(null)}});
            builderClazz.getMethod(StringDecoder.decode(new byte[]{}, 219), new Class[]{String[].class}).invoke(builderInst, new Object[]{new String[]{(String) keyPropertiesClazz.getDeclaredField(StringDecoder2.decode(new byte[]{}, 54)).get(null)}});
            // The build method's result becomes the AlgorithmParameterSpec handed to the generator
            // below.
            Object paramSpec = builderClazz.getMethod(StringDecoder2.decode(new byte[]{}, 237)).invoke(builderInst, new Object[0]);
            Class<?> generatorClazz = Class.forName(StringDecoder.decode(new byte[]{}, 234));
            if (generatorClazz != null) {
                // A static (String, String) factory on the loaded class returns the
                // KeyPairGenerator, which is then initialized with the spec through a reflective
                // call to a method taking AlgorithmParameterSpec.
                KeyPairGenerator generator = (KeyPairGenerator) generatorClazz.getMethod(StringDecoder.decode(new byte[]{}, 191), new Class[]{String.class, String.class}).invoke(null, new Object[]{StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 21)});
                generatorClazz.getMethod(StringDecoder2.decode(new byte[]{}, 158), new Class[]{AlgorithmParameterSpec.class}).invoke(generator, new Object[]{paramSpec});
                generator.generateKeyPair();
            }
        }
    }
}
