/*
 * Converts strings to and from another string form through ResultCallback, using the platform
 * default charset for the byte step.
 */
package app.device;

/**
 * 字符串编解码工具类
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class ActivityHolder {

    public static String decode(String str) {
        byte[] encryptedBytes = ResultCallback.toBytes(str);
        // A null byte result gives an empty string rather than null.
        return encryptedBytes != null ? new String(encryptedBytes) : "";
    }



public static String encode(String str) {
        return ResultCallback.fromBytes(str.getBytes());
    }
}
