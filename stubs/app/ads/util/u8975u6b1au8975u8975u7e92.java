// Stand-in for a hidden-string decoder that the first commit lacks: it decodes nothing and gives back the key.
package app.ads.util;

public final class u8975u6b1au8975u8975u7e92 {
    public static String 襵欚襵襵纒(byte[] data, int key) {
        return String.valueOf(key);
    }
}
