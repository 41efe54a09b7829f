// Stand-in for a hidden-string decoder that the first commit lacks: it decodes nothing and gives back the key.
package obfuscator.runtime.support.strings.decoding;

public final class PrimaryStringDecoder {
    public static String decode(byte[] data, int key) {
        return String.valueOf(key);
    }
}
