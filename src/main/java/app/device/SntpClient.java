/*
 * Queries an NTP server once per requestTime call over UDP port 123 and derives the local clock
 * offset and a corrected current time. requestTime writes the client timestamp with
 * writeTimestamp, reads the server's three timestamps with readTimestamp, which relies on
 * readUnsignedInt, and rejects bad replies through checkResponse. Results go into the public
 * offset, correctedTime and responseElapsedTime fields only on success, so after a failure the
 * getters still return earlier values, which start at zero.
 */
package app.device;

import android.os.SystemClock;

import app.strings.StringDecoder;
import app.ads.util.StringDecoder2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * SNTP客户端
 * 通过UDP协议从NTP服务器获取标准时间
 */
@SuppressWarnings("unused")
public class SntpClient {

    // SNTP报文长度
    private final static int NTP_PACKET_SIZE = 48;

    // NTP时间起点 (1900-01-01)
    private final static long NTP_EPOCH = 2208988800L;

    /**
     * These three are set together on success; correctedTime belongs to the moment
     * responseElapsedTime was taken.
     */
    public long offset;  // 本地与NTP服务器的时间差(ms)
    public long correctedTime;  // 校正后的UTC时间
    public long responseElapsedTime;  // 获取响应时的系统启动时间片

    public SntpClient() {
    }

    /**
     * 从NTP服务器获取网络时间
     *
     * @param serverAddress NTP服务器地址
     * @param timeout       超时时间(ms)
     * @return 是否获取成功
     */
    public boolean requestTime(String serverAddress, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(serverAddress);
            socket = new DatagramSocket();
            // The timeout bounds receive; a missing reply throws, and the catch below logs it and
            // returns false.
            socket.setSoTimeout(timeout);

            // 构建SNTP请求报文
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // The same buffer serves as request and response.
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            
            // 设置客户端请求标志 (LI=0, VN=3, Mode=3 Client)
            buffer[0] = 0x1B;

            // 记录请求发送时间
            long requestTime = System.currentTimeMillis();
            // elapsedRealtime is monotonic, so it measures the round trip even if the wall clock
            // jumps during the request.
            long requestTicks = SystemClock.elapsedRealtime();
            
            // 将发送时间写入报文
            writeTimestamp(buffer, 40, requestTime);

            // 发送请求
            socket.send(request);

            // 接收响应
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // The reply overwrites the request bytes in the shared buffer.
            socket.receive(response);

            // 记录接收响应时间
            long responseTicks = SystemClock.elapsedRealtime();
            // Arrival wall time is the send time plus the monotonic interval, not a second
            // wall-clock read.
            long responseTime = requestTime + (responseTicks - requestTicks);

            // 解析响应报文
            byte leap = (byte) ((buffer[0] >> 6) & 0x03);
            byte mode = (byte) (buffer[0] & 0x07);
            // Masking with 0xFF maps the signed byte onto 0..255.
            int stratum = (int) buffer[1] & 0xFF;

            // 读取时间戳
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);

            // 校验响应
            checkResponse(leap, mode, stratum, transmitTime);

            // 计算偏移量和往返延迟
            long roundTripDelayTime = (responseTicks - requestTicks) - (transmitTime - receiveTime);
            // Example: originate 1000, receive 1600, transmit 1610, local arrival 1030 gives
            // ((600)+(580))/2 = 590; with 30 ms elapsed the round trip above is 30 - 10 = 20.
            long offsetTime = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            Logger2.logInfo(AdPopupView.tag, StringDecoder2.decode(new byte[]{}, 108) +
                    address.toString() + StringDecoder2.decode(new byte[]{}, 99) + roundTripDelayTime);
            Logger2.logInfo(AdPopupView.tag, StringDecoder2.decode(new byte[]{}, 233) + roundTripDelayTime + StringDecoder2.decode(new byte[]{}, 252) + offsetTime + StringDecoder2.decode(new byte[]{}, 98));

            // 计算最终时间
            offset = offsetTime;
            // With the numbers above, correctedTime is 1030 + 590 = 1620.
            correctedTime = responseTime + offsetTime;
            responseElapsedTime = responseTicks;

            return true;
        } catch (Exception e) {
            // Any failure, such as lookup, timeout or a rejected reply, is logged with the server
            // name and leaves the fields unchanged.
            Logger2.logInfo(AdPopupView.tag, StringDecoder2.decode(new byte[]{}, 229) + serverAddress + StringDecoder.decode(new byte[]{}, 247) + e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return false;
    }

    /**
     * 获取网络校正后的UTC时间(ms)
     */
    public long getCorrectedTime() {
        return correctedTime;
    }

    /**
     * 获取时间偏移量(本地时间与NTP服务器的差值)
     */
    public long getOffset() {
        return offset;
    }

    /**
     * 获取响应时的系统启动时间片
     */
    public long getResponseElapsedTime() {
        return responseElapsedTime;
    }

    /**
     * Writes 8 big-endian bytes at offset: the seconds since 1900, then the top three bytes of the
     * 32-bit fraction, with a random last byte; a time of 0 writes all zeros.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }

        // 将毫秒转换为NTP时间戳格式 (秒+毫秒碎片)
        long seconds = time / 1000;
        long milliseconds = time - seconds * 1000;
        seconds += NTP_EPOCH;

        int i = offset;
        buffer[i++] = (byte) (seconds >> 24);
        buffer[i++] = (byte) (seconds >> 16);
        buffer[i++] = (byte) (seconds >> 8);
        buffer[i++] = (byte) seconds;

        // Scales milliseconds to a 32-bit fraction: 500 ms gives 500 * 4294967296 / 1000 =
        // 0x80000000, so the first fraction byte is 0x80.
        long fraction = milliseconds * 0x100000000L / 1000;
        buffer[i++] = (byte) (fraction >> 24);
        buffer[i++] = (byte) (fraction >> 16);
        buffer[i++] = (byte) (fraction >> 8);
        buffer[i++] = (byte) (Math.random() * 255.0);
    }

    /**
     * Reverses writeTimestamp, moving seconds from the 1900 base to 1970 and scaling the fraction
     * back to milliseconds; all-zero bytes map to 0, which checkResponse treats as a missing
     * transmit time.
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        if (seconds == 0L && fraction == 0L) {
            return 0L;
        }
        return (seconds - NTP_EPOCH) * 1000 + ((fraction * 1000L) / 0x100000000L);
    }

    public final long readUnsignedInt(byte[] buffer, int offset) {
        int b1 = buffer[offset];
        int b2 = buffer[offset + 1];
        int b3 = buffer[offset + 2];
        int b4 = buffer[offset + 3];
        
        // 处理有符号到无符号转换
        if ((b1 & 0x80) == 0x80) b1 = 0x80 + (b1 & 0x7f);
        if ((b2 & 0x80) == 0x80) b2 = 0x80 + (b2 & 0x7f);
        if ((b3 & 0x80) == 0x80) b3 = 0x80 + (b3 & 0x7f);
        if ((b4 & 0x80) == 0x80) b4 = 0x80 + (b4 & 0x7f);

        return ((long) b1 << 24) + ((long) b2 << 16) + ((long) b3 << 8) + (long) b4;
    }

    /**
     * Throws SntpException when the leap indicator is 3, the mode is neither 4 nor 5, the stratum
     * is 0 or above 15, or the transmit time is 0; the mode and stratum messages include the
     * rejected value.
     */
    public static void checkResponse(byte leap, byte mode, int stratum, long transmitTime) throws SntpException {
        if (leap == 0x3) {
            throw new SntpException(StringDecoder.decode(new byte[]{}, 243));
        }
        if (mode != 0x04 && mode != 0x05) {
            throw new SntpException(StringDecoder2.decode(new byte[]{}, 14) + (int) mode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new SntpException(StringDecoder2.decode(new byte[]{}, 123) + stratum);
        }
        if (transmitTime == 0) {
            throw new SntpException(StringDecoder.decode(new byte[]{}, 74));
        }
    }

    /**
     * SNTP异常
     */
    public static class SntpException extends Exception {
        public SntpException(String message) {
            super(message);
        }
    }
}
