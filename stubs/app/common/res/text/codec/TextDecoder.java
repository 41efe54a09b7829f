// Stand-in for a hidden-string decoder that the first commit lacks: it decodes nothing and gives back the key.
package app.common.res.text.codec;

public final class TextDecoder {
    public static String decode(byte[] data, int key) {
        return String.valueOf(key);
    }
}
