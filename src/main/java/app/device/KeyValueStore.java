/*
 * Static facade over one MMKV instance, opened by a fixed decoded ID in multi-process mode. init
 * sets up MMKV's root directory if needed, runs migrate once per process, and then initializes
 * InstallTimeTracker. Every accessor reopens the instance through getMMKV, so init must run first.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.common.strings.codec.decoders.AltStringDecoder;
import app.ads.util.StringDecoder;

public final class KeyValueStore {

    private static boolean initialized = false;
    private static final String instanceId = StringDecoder.decode(new byte[]{}, 29);

    private KeyValueStore() {
    }

    /**
     * Runs only when a stored version is 0 and a stored flag is false. If the default MMKV holds 0
     * under one key, it copies another default-MMKV int into this store. Otherwise it imports a
     * named SharedPreferences file wholesale. Finally it sets a boolean flag.
     */
    private static void migrate(Context context) {
        int version = KeyValueStore.getInt(AltStringDecoder.decode(new byte[]{}, 45), 0);
        if (0 == version
                && !KeyValueStore.getBoolean(StringDecoder.decode(new byte[]{}, 204), false)) {
            SharedPreferences sharedPreferences = null;
            if (0 == MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 40), 0)) {
                int defaultVersion = MMKV.defaultMMKV().getInt(AltStringDecoder.decode(new byte[]{}, 8), 0);
                KeyValueStore.putInt(StringDecoder.decode(new byte[]{}, 67), defaultVersion);
            } else {
                sharedPreferences = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 205), Context.MODE_PRIVATE);
                KeyValueStore.getMMKV().importFromSharedPreferences(sharedPreferences);
            }
            KeyValueStore.putBoolean(StringDecoder.decode(new byte[]{}, 126), true);
        }
    }

    /**
     * Reverses a chained XOR in place. From the end down to index 1, each byte is XORed with its
     * still-encoded predecessor, then byte 0 is XORed with pwd. For example, [5,6] with pwd 3
     * gives [6,3]. An empty array or a null pwd throws.
     */
    private static byte[] xorDecode(byte[] dec, Integer pwd) {
        for (int i = dec.length - 1; i > 0; --i) {
            dec[i] = (byte) (dec[i] ^ dec[i - 1]);
        }
        dec[0] = (byte) (dec[0] ^ pwd);
        return dec;
    }

    public static void clear() {
        // This also wipes the values migrate checks, so an init in a fresh process would run
        // migrate again.
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    /**
     * Like the other getters, this returns defValue when the key is absent.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getMMKV().getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return getMMKV().getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getMMKV().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getMMKV().getLong(key, defValue);
    }

    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(instanceId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defValue) {
        return getMMKV().getString(key, defValue);
    }

    public static void init(Context context) {
        if (!initialized) {
            // Initializing only when no root directory exists avoids re-initializing MMKV if other
            // code already did.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrate(context);
        }
        // Runs on every init call, not only the first.
        InstallTimeTracker.sharedInstance().init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
