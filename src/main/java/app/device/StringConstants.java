/*
 * Holds string constants that are decoded once, when the class is initialized, through
 * StringDecoder with a per-field key. It also offers a separate in-place XOR decode for byte
 * arrays.
 */
package app.device;

import app.ads.util.StringDecoder;

public class StringConstants {
    public static final String DECODED_0;
    public static final String DECODED_38;
    public static final String DECODED_159;
    public static final String DECODED_112;
    public static final String DECODED_46;
    public static final String DECODED_143;
    public static final String DECODED_84;
    public static final String stringField5;
    public static final String stringField6;
    public static final String stringField7;

    static {
        // Each final field is assigned exactly once in this block. DECODED_112 and stringField6
        // are built from the same empty array and the same key, 112.
        byte[] data1 = {};
        int salt1 = 0;
        DECODED_0 = StringDecoder.decode(data1, salt1);

        byte[] data2 = {};
        int salt2 = 38;
        DECODED_38 = StringDecoder.decode(data2, salt2);

        byte[] data3 = {};
        int salt3 = 159;
        DECODED_159 = StringDecoder.decode(data3, salt3);

        byte[] data4 = {};
        int salt4 = 132;
        stringField5 = StringDecoder.decode(data4, salt4);

        byte[] data5 = {};
        int salt5 = 112;
        DECODED_112 = StringDecoder.decode(data5, salt5);

        byte[] data6 = {};
        int salt6 = 112;
        stringField6 = StringDecoder.decode(data6, salt6);

        byte[] data7 = {};
        int salt7 = 46;
        DECODED_46 = StringDecoder.decode(data7, salt7);

        byte[] data8 = {};
        int salt8 = 143;
        DECODED_143 = StringDecoder.decode(data8, salt8);

        byte[] data9 = {};
        int salt9 = 84;
        DECODED_84 = StringDecoder.decode(data9, salt9);

        byte[] data10 = {};
        int salt10 = 90;
        stringField7 = StringDecoder.decode(data10, salt10);
    }

    /**
     * Works in place and returns the same array. From the last byte down, each byte is XORed with
     * its predecessor, and then the first byte is XORed with the key's low byte. For {1, 2, 3}
     * with key 5 the result is {4, 3, 1}. An empty array throws at data[0], and a null key fails
     * on unboxing.
     */
    public static byte[] decode(byte[] data, Integer key) {
        for (int i = data.length-1;i>0;i--)
            data[i]^=data[i-1];
        data[0]=(byte)(data[0]^key.byteValue());
        return data;
    }
}
