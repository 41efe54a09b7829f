// Stand-in for a hidden-string decoder that the first commit lacks: it decodes nothing and gives back the key.
package app.common.lang.text.codec;

public final class StringDecoder {
    public static String decode(byte[] data, int key) {
        return String.valueOf(key);
    }
}
