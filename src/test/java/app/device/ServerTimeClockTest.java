/*
 * Runs a minimal SNTP server on a loopback UDP socket whose clock is one hour ahead. It checks
 * that ServerTimeClock.sync ends synced with an offset of about that hour. The server thread
 * answers exactly two requests, the first with stratum 0 and the second with stratum 1. The test
 * polls the clock's synced flag for up to ten seconds, then closes the socket.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeClockTest {
    /**
     * One hour in milliseconds, the offset the clock is expected to report.
     */
    private static final long AHEAD = 3_600_000L;

    /**
     * Writes millis as an 8-byte big-endian NTP timestamp at offset: whole seconds moved from the
     * 1970 to the 1900 epoch, then the millisecond remainder as a 32-bit binary fraction, e.g. 500
     * ms gives 500 * 2^32 / 1000 = 0x80000000.
     */
    private static void putTime(byte[] packet, int offset, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            packet[offset + i] = (byte) (seconds >> (24 - 8 * i));
            packet[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    /** An SNTP server on 127.0.0.1:123 an hour ahead; its first reply claims stratum 0, which a client must refuse. */
    private static DatagramSocket startServer() throws Exception {
        DatagramSocket socket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                for (int stratum = 0; stratum < 2; stratum++) {
                    byte[] in = new byte[48];
                    DatagramPacket request = new DatagramPacket(in, 48);
                    socket.receive(request);
                    byte[] out = new byte[48];
                    out[0] = 0x1C;
                    out[1] = (byte) stratum;
                    // Copies the client's transmit timestamp (bytes 40-47) into the reply's
                    // originate field (bytes 24-31), as an SNTP reply is expected to do.
                    System.arraycopy(in, 40, out, 24, 8);
                    long now = System.currentTimeMillis() + AHEAD;
                    // Receive (32) and transmit (40) times are the same shifted instant, so the
                    // reply shows no processing delay on the server side.
                    putTime(out, 32, now);
                    putTime(out, 40, now);
                    socket.send(new DatagramPacket(out, 48, request.getSocketAddress()));
                }
            } catch (Exception ignored) {
            }
        }).start();
        return socket;
    }

    @Test
    public void syncSkipsABadReplyAndTakesTheServersTime() throws Exception {
        ServerTimeClock clock = new ServerTimeClock();
        // Before any sync the offset must be zero, within one second.
        assertEquals(0, clock.getTimeOffset(), 1000);

        DatagramSocket server = startServer();
        // Two entries give the clock a second host to query after it refuses the stratum-0 reply.
        clock.hosts = new String[]{"127.0.0.1", "127.0.0.1"};
        clock.sync();
        // sync works asynchronously; this waits up to 100 x 100 ms for the synced flag.
        for (int i = 0; i < 100 && !clock.synced; i++) {
            Thread.sleep(100);
        }
        server.close();

        assertTrue(clock.synced);
        assertEquals(AHEAD, clock.getTimeOffset(), 2000);
    }
}
