// Stand-in for a hidden-string decoder that the first commit lacks: it decodes nothing and gives back the key.
package app.strings.codec.runtime.util;

public final class StringDecoder2 {
    public static String bannerLimit(byte[] data, int key) {
        return String.valueOf(key);
    }
}
