// Stand-in for a hidden-string decoder that the first commit lacks: it decodes nothing and gives back the key.
package guard.runtime.text.codec.strings;

public final class StringDecoder {
    public static String timer(byte[] data, int key) {
        return String.valueOf(key);
    }
}
