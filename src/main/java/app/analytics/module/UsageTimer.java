/*
 * Measures foreground time in whole seconds from onResume to onPause, using DeviceInfo's elapsed
 * realtime. The constructor loads the total, daily and recent counters from KeyValueStore.
 * accumulateUsage always adds each span to the session and total counters. It adds the span to the
 * daily counter only when the stored date equals today's formatted date, and to the recent counter
 * only when the stored timestamp is less than 24 hours old. Each changed counter is written back
 * at once. getTimer lazily creates one static instance.
 */
package app.analytics.module;

import com.adid.util.DeviceInfo;

import app.device.KeyValueStore;
import app.ads.util.StringDecoder;
import app.common.text.codec.decoder.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用使用时长统计类
 * 负责记录本次运行的使用时间、当天的使用时间、最近一天内的使用时间和总使用时间
 */
public class UsageTimer {

    /**
     * Zero means no resume has happened yet, so accumulateUsage measures nothing until onResume
     * sets it.
     */
    public long startTime;
    /**
     * Kept only in memory, so it starts at zero for each new instance.
     */
    public long sessionSeconds; // 本次启动使用秒数
    public long dailyUsage;   // 今日累计使用秒数
    public long recentUsage;  // 最近一天内累计使用秒数
    public long totalUsage;    // 总累计使用秒数
    public static UsageTimer timer;

    public UsageTimer() {
        totalUsage = KeyValueStore.getLong(StringDecoder.decode(new byte[]{}, 142), 0L);
        dailyUsage = KeyValueStore.getLong(StringDecoder2.decode(new byte[]{}, 156), 0L);
        recentUsage = KeyValueStore.getLong(StringDecoder2.decode(new byte[]{}, 38), 0L);
    }

    public static UsageTimer getTimer() {
        if (timer == null) {
            timer = new UsageTimer();
        }
        return timer;
    }

    /**
     * 存储的日期是否为今天
     *
     * @return 是否为当天
     */
    public boolean isStoredDateToday() {
        String storedDate = KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 25), "");
        String today = getTodayDate();
        return storedDate.equals(today);
    }

    public final String getTodayDate() {
        // The date is formatted with Locale.CHINA, and a new formatter is built on each call.
        return new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 7), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 是否在一天之内
     *
     * @return 是否在一天之内
     */
    public boolean isWithinOneDay() {
        long lastStartTime = KeyValueStore.getLong(StringDecoder2.decode(new byte[]{}, 0), 0L);
        long currentTime = System.currentTimeMillis();
        // A missing timestamp reads as 0, which makes the difference the full current epoch time,
        // so the result is false.
        long timeDiff = currentTime - lastStartTime;

        // 24*60*60*1000 = 86,400,000 ms. For example, a stored start 23 hours ago gives 82,800,000
        // ms and returns true. A stored time in the future gives a negative difference and returns
        // false.
        return timeDiff > 0 && timeDiff <= 24 * 60 * 60 * 1000;
    }

    public void onStart() {

    }

    public void onResume() {
        startTime = DeviceInfo.getElapsedRealtime();
    }

    public void onPause() {
        accumulateUsage();
    }

    public void onStop() {

    }

    public void accumulateUsage() {
        if (startTime > 0) {
            long endTime = DeviceInfo.getElapsedRealtime();
            // Integer division drops partial seconds: 2,999 ms becomes 2 and 999 ms becomes 0.
            long sessionSeconds = (endTime - startTime) / 1000; // 转换为秒

            // A zero-second span writes nothing, yet startTime is still reset below, so its
            // milliseconds are not carried over.
            if (sessionSeconds > 0) {
                // 累加总时长
                this.sessionSeconds += sessionSeconds;
                this.totalUsage += sessionSeconds;
                KeyValueStore.putLong(StringDecoder.decode(new byte[]{}, 142), totalUsage);

                // 累加每日时长（仅当天）
                if (isStoredDateToday()) {
                    // The daily and recent checks are independent, so one span can add to both,
                    // one, or neither.
                    this.dailyUsage += sessionSeconds;
                    KeyValueStore.putLong(StringDecoder2.decode(new byte[]{}, 156), dailyUsage);
                }

                // 累加最近一天时长（仅一天之内）
                if (isWithinOneDay()) {
                    this.recentUsage += sessionSeconds;
                    KeyValueStore.putLong(StringDecoder2.decode(new byte[]{}, 38), recentUsage);
                }
            }
            // 重置开始时间
            startTime = DeviceInfo.getElapsedRealtime();
        }
    }

}
