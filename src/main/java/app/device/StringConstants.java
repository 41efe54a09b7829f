package app.device;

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
        byte[] data1 = {};
        int salt1 = 0;
        decode(data1, salt1);
        DECODED_0 = new String(data1);

        byte[] data2 = {};
        int salt2 = 38;
        decode(data2, salt2);
        DECODED_38 = new String(data2);

        byte[] data3 = {};
        int salt3 = 159;
        decode(data3, salt3);
        DECODED_159 = new String(data3);

        byte[] data4 = {};
        int salt4 = 132;
        decode(data4, salt4);
        stringField5 = new String(data4);

        byte[] data5 = {};
        int salt5 = 112;
        decode(data5, salt5);
        DECODED_112 = new String(data5);

        byte[] data6 = {};
        int salt6 = 112;
        decode(data6, salt6);
        stringField6 = new String(data6);

        byte[] data7 = {};
        int salt7 = 46;
        decode(data7, salt7);
        DECODED_46 = new String(data7);

        byte[] data8 = {};
        int salt8 = 143;
        decode(data8, salt8);
        DECODED_143 = new String(data8);

        byte[] data9 = {};
        int salt9 = 84;
        decode(data9, salt9);
        DECODED_84 = new String(data9);

        byte[] data10 = {};
        int salt10 = 90;
        decode(data10, salt10);
        stringField7 = new String(data10);
    }

    public static byte[] decode(byte[] data, Integer key) {
        for (int i = data.length-1;i>0;i--)
            data[i]^=data[i-1];
        data[0]=(byte)(data[0]^key.byteValue());
        return data;
    }
}
