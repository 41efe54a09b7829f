/*
 * Maps small integer setting ids to preference keys and reads or writes the values through
 * KeyValueStore. Ids 12 and 23 are int settings stored as ints. Ids 19–22, 24 and 25 are byte
 * settings, kept as strings: DeviceInfo.bytesToHex converts them on write and
 * DeviceInfo.hexToBytes converts them back on read. Any other id is a no-op: reads return 0 or an
 * empty array, and writes store nothing. No state is held between calls.
 */
package app.download.core.module.settings.store;

import android.content.Context;

import com.adid.util.DeviceInfo;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;
import app.device.KeyValueStore;

public final class StoredSettings {
    /**
     * The body is empty, so calling init sets nothing up, and the other methods do not depend on
     * it being called first.
     */
    public static void init(Context context) {
    }

    /**
     * Returns the stored int, defaulting to 0 when the key is absent; unknown ids and any
     * exception from decoding or reading also give 0, so a stored 0 looks the same as a missing or
     * failed read.
     */
    public static int getIntSetting(int type) {
        String key;
        try {
            // Each setting id maps to an encoded preference key.
            switch (type) {
                case 12:
                    key = StringDecoder2.decode(new byte[0], 155);
                    break;
                case 23:
                    key = StringDecoder.decode(new byte[0], 210);
                    break;
                default:
                    return 0;
            }
            int value = KeyValueStore.getInt(key, 0);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Looks up the hex string, falling back to str when the key is absent, and converts it to
     * bytes; unlike getIntSetting, exceptions here reach the caller.
     */
    public static byte[] getBytesSetting(int type) {
        String str = "";
        String key;
        switch (type) {
            case 19:
                key = StringDecoder2.decode(new byte[0], 134);
                break;
            case 20:
                key = StringDecoder2.decode(new byte[0], 235);
                break;
            case 21:
                key = StringDecoder2.decode(new byte[0], 166);
                break;
            case 22:
                key = StringDecoder.decode(new byte[0], 200);
                break;
            case 24:
                key = StringDecoder2.decode(new byte[0], 244);
                break;
            case 25:
                key = StringDecoder.decode(new byte[0], 89);
                break;
            default:
                // A zero-length array rather than null is returned, so callers can test length
                // without a null check.
                return "".getBytes();
        }
        return DeviceInfo.hexToBytes(KeyValueStore.getString(key, str));
    }

    /**
     * Stores value under the key for the id; any other id returns without writing.
     */
    public static void putIntSetting(int type, int value) {
        String key;
        switch (type) {
            case 12:
                key = StringDecoder.decode(new byte[0], 152);
                break;
            case 23:
                key = StringDecoder.decode(new byte[0], 217);
                break;
            default:
                return;
        }
        KeyValueStore.putInt(key, value);
    }

    /**
     * Stores data as the string bytesToHex returns, the form getBytesSetting turns back into bytes
     * with hexToBytes; unlisted ids write nothing.
     */
    public static void putBytesSetting(int type, byte[] data) {
        String key;
        switch (type) {
            case 19:
                key = StringDecoder.decode(new byte[0], 14);
                break;
            case 20:
                key = StringDecoder.decode(new byte[0], 45);
                break;
            case 21:
                key = StringDecoder.decode(new byte[0], 62);
                break;
            case 22:
                key = StringDecoder2.decode(new byte[0], 78);
                break;
            case 24:
                key = StringDecoder.decode(new byte[0], 22);
                break;
            case 25:
                key = StringDecoder2.decode(new byte[0], 158);
                break;
            default:
                return;
        }
        KeyValueStore.putString(key, DeviceInfo.bytesToHex(data));
    }
}
