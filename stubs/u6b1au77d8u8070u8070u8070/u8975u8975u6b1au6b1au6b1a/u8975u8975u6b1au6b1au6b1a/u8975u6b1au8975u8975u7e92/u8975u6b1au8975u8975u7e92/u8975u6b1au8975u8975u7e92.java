// Stand-in for a hidden-string decoder that the first commit lacks: it decodes nothing and gives back the key.
package u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92;

public final class u8975u6b1au8975u8975u7e92 {
    public static String 襵欚襵襵纒(byte[] data, int key) {
        return String.valueOf(key);
    }
}
