// Stand-in for a hidden-string decoder that the first commit lacks: it decodes nothing and gives back the key.
package app.ads.util;

public final class StringDecoder2 {
    public static String decode(byte[] data, int key) {
        return String.valueOf(key);
    }

    public static String decrypt(byte[] data, int key) {
        return String.valueOf(key);
    }

    public static String bannerLimit(byte[] data, int key) {
        return String.valueOf(key);
    }
}
