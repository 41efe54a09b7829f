/*
 * Keeps a clock that can be corrected from SNTP servers. sync queries the hosts on a background
 * executor and records the server time along with the elapsed-realtime tick at which it was taken.
 * getCurrentDate then adds the ticks passed since that record, so later changes to the device wall
 * clock don't affect it. Before any sync it falls back to the device clock.
 */
package app.device;

import android.os.SystemClock;

import app.ads.util.StringDecoder;

import java.util.Date;

public class ServerTimeClock {

    public String[] hosts = new String[]{
    };
    public volatile long bootElapsedMillis; // written last by sync(), after serverTimeMillis
    public long serverTimeMillis;
    public boolean synced = false;

    public static String TAG = "DNTimeUtils";
    public static ServerTimeClock instance;

    public static ServerTimeClock getInstance() {
        if (instance == null) {
            instance = new ServerTimeClock();
        }
        return instance;
    }


    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }


    public Date getCurrentDate() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A zero here means no sync has happened yet, and the sum then reduces to the device wall
        // time. After a sync, with serverTimeMillis 1,000,000 recorded at tick 50,000 and the
        // current tick at 53,000, the result is 1,003,000.
        if (bootElapsedMillis == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime);
        } else {
            return new Date(serverTimeMillis + (elapsedRealtime - bootElapsedMillis));
        }
    }

    /** How far the synced time is ahead of the device clock (ms); 0 before a sync. */
    public long getTimeOffset() {
        return getCurrentDate().getTime() - System.currentTimeMillis();
    }

    public void sync() {

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient sntpClient = new SntpClient();
                String[] hostList = ServerTimeClock.this.hosts;
                int count = hostList.length;
                int index = 0;

                // Hosts are tried in order with a 30000 ms timeout each, and the first successful
                // reply ends the loop; if all fail, nothing is stored.
                while (index < count) {
                    String host = hostList[index];
                    if (sntpClient.requestTime(host, 30000)) {
                        long correctedNow = sntpClient.getCorrectedTime();
                        long requestTicks = sntpClient.getResponseElapsedTime();
                        long systemTicks = SystemClock.elapsedRealtime();
                        // Used only for the log: the corrected time at the response plus the ticks
                        // since then, in whole seconds.
                        long secondsSinceEpoch = (correctedNow + (systemTicks - requestTicks)) / 1000;
                        Logger2.logInfo(ServerTimeClock.TAG, StringDecoder.decode(new byte[]{},78) + secondsSinceEpoch);
                        // The stored base is the device time plus the SNTP offset, taken together
                        // with the tick read on the next line.
                        ServerTimeClock.this.serverTimeMillis = System.currentTimeMillis() + sntpClient.getOffset();
                        ServerTimeClock.this.bootElapsedMillis = SystemClock.elapsedRealtime();
                        ServerTimeClock.this.synced = true;
                        break;
                    }

                    ++index;
                }

            }
        });
    }

}
