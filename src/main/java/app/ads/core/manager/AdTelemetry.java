/*
 * Singleton that sends ad events to ActivityHolder and AnalyticsHelper and keeps counters that
 * decide when to send extra events of its own. onEvent is the main path: it bumps eventCount and
 * stage, watches bursts through timestamps, calls runStage for milestone events and, for events
 * that pass isAllowed, writes into the shared ring and may call logStatus. onRecord writes to the
 * same ring and lowers failCount, while onRequest keeps a separate per-window request count that
 * ends in logLimitReached. In this class ring, writeIndex and failCount change only under the lock
 * on ring; eventCount, stage and timestamps are updated outside it.
 */
package app.ads.core.manager;

import android.text.TextUtils;

import app.device.Logger2;
import app.core.singleton.BaseApi;
import app.sdk.core.ads.events.ActivityHolder;
import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

import com.adid.util.DeviceInfo;
import com.talmetec.AnalyticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告事件追踪与限流管理
 * 事件同时上报 AnalyticsHelper
 */
public class AdTelemetry extends BaseApi {
    public static final AdTelemetry instance = new AdTelemetry();

    // Rate-limiting state
    public long windowStart = 0L;
    /**
     * windowStart and requestCount are used only by onRequest; because windowStart starts at 0,
     * the first call opens a fresh window whenever the clock already reads more than 60000.
     */
    public int requestCount = 0;

    // Event counting
    public int eventCount = 0;
    /**
     * Holds at most nine readings: onEvent appends while there are fewer than nine, and at nine it
     * either shifts the oldest out or clears the list.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    // Ring of recent states (1 = record, 2 = event); also used as lock
    public final int[] ring = new int[16];

    public int stage = 0;
    /**
     * writeIndex counts writes, not slots, so the slot written is writeIndex % 16; failCount can
     * go below zero because onRecord subtracts from it.
     */
    public int writeIndex = 0;
    public int failCount = 0;

    public static AdTelemetry getInstance() {
        return instance;
    }

    /**
     * Called after every onEvent. eventCount rises by one per call, so each of its cases fires
     * once; stage moves only on one event name, so a stage case fires on every call while stage
     * stays at 10, 20 or 30.
     */
    public void runStage() {
        switch (eventCount) {
            case 20:
                track(StringDecoder.decode(new byte[]{}, 53));
                break;
            case 30:
                track(StringDecoder.decode(new byte[]{}, 110));
                break;
            case 40:
                track(StringDecoder.decode(new byte[]{}, 140));
                break;
            case 50:
                track(StringDecoder2.decode(new byte[]{}, 1));
                break;
        }
        switch (stage) {
            case 30:
                track(StringDecoder2.decode(new byte[]{}, 1));
                break;
            case 20:
                track(StringDecoder.decode(new byte[]{}, 8));
                break;
            case 10:
                track(StringDecoder2.decode(new byte[]{}, 225));
                break;
        }
    }

    public final boolean isAllowed(String event) {
        // Null and empty names are refused; otherwise the lowercased name is refused if it
        // contains any of three fixed substrings.
        if (TextUtils.isEmpty(event)) return false;
        event = event.toLowerCase();
        boolean disabled = event.contains(StringDecoder.decode(new byte[]{}, 127)) || event.contains(StringDecoder.decode(new byte[]{}, 9)) || event.contains(StringDecoder.decode(new byte[]{}, 60));
        return !disabled;
    }

    public final void logStatus() {
        track(StringDecoder2.decode(new byte[]{}, 42));
        Logger2.logNotice(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 160));
    }

    public final void logLimitReached() {
        track(StringDecoder.decode(new byte[]{}, 162));
        Logger2.logNotice(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 163));
    }

	/**
	 * 记录事件并更新计数
	 */
	public void onEvent(String event) {
		// event must be non-null, since equals is called on it before isAllowed's empty check
		// runs.
		eventCount++;
		if (event.equals(StringDecoder2.decode(new byte[]{}, 117))) {
			stage++;
		}
		// Example: with nine readings and the oldest more than 180 behind now, the oldest is
		// dropped and now appended; if all nine fall within 180, the list is emptied and an extra
		// event is sent instead, so a tenth reading is never stored.
		if (timestamps.size() >= 9) {
			if (timestamps.size() == 9) {
				if (DeviceInfo.getElapsedRealtime() - timestamps.get(0) > 180L) {
					timestamps.remove(0);
					timestamps.add(DeviceInfo.getElapsedRealtime());
				} else {
					timestamps.clear();
					track(StringDecoder2.decode(new byte[]{}, 68));
				}
			}
		} else {
			timestamps.add(DeviceInfo.getElapsedRealtime());
		}
		runStage();
		// Refused events have already counted toward eventCount, stage and timestamps above.
		if (!isAllowed(event)) return;
		synchronized (ring) {
			Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 151) + writeIndex + StringDecoder2.decode(new byte[]{}, 250) + failCount);
			// Before the ring has wrapped, slot 0 is checked
			int nextIndex = writeIndex >= ring.length ? (writeIndex + 1) % ring.length : 0;
			// Example: on a fresh ring the first event finds slot 0 empty and raises failCount to
			// 1, while later events find 2 in slot 0; at writeIndex 16 the write goes to slot 0
			// and slot 1 is checked.
			if (ring[nextIndex] != 2) {
				failCount++;
			}
			ring[writeIndex % ring.length] = 2;
			writeIndex++;
			Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 186) + writeIndex + StringDecoder.decode(new byte[]{}, 102) + failCount);
			// After six misses the ring, writeIndex and failCount all return to zero, so counting
			// starts over.
			if (failCount >= 6) {
				logStatus();
				writeIndex = 0;
				failCount = 0;
				System.arraycopy(new int[16], 0, ring, 0, 16);
			}
		}
	}

    public void onRecord(String event) {
        if (!isAllowed(event)) return;
        synchronized (ring) {
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 59), StringDecoder2.decode(new byte[]{-43, -70, -44, -67, -55, -90, -44, -121, -17, -128, -9, -41, -9, -41, -76, -40, -79, -46, -71, -8, -106, -14, -95, -55, -90, -47, -110, -3, -120, -26, -110, -31, -63, -4, -36}, 184) + writeIndex + StringDecoder2.decode(new byte[]{}, 27) + failCount);
            // Before the ring has wrapped, slot 0 is checked
            int nextIndex = writeIndex >= ring.length ? (writeIndex + 1) % ring.length : 0;
            // Mirror of onEvent: a 2 in the checked slot lowers failCount, and writing 1 means a
            // later onEvent that checks this slot counts a miss.
            if (ring[nextIndex] == 2) {
                failCount--;
            }
            ring[writeIndex % ring.length] = 1;
            writeIndex++;
        }
    }

    /**
     * 追踪带参数的广告事件
     */
    public void track(String event, Map<String, String> params) {
        // ActivityHolder gets the event whether or not params is null, and exceptions from it are
        // not caught.
        if (params != null) {
			ActivityHolder.send(event, params);
        } else {
			ActivityHolder.sendEvent(event);
        }
        // params are copied into a new map for AnalyticsHelper, and any failure there is swallowed
        // so it never reaches the caller.
        try {
            Map<String, Object> properties = new HashMap<>();
            if (params != null) properties.putAll(params);
            AnalyticsHelper.trackEvent(event, properties);
        } catch (Exception e) {
            // 忽略错误
        }
    }

    /**
     * 追踪带Map参数的事件
     */
    public void trackMap(Map<String, String> params) {
        track(StringDecoder2.decode(new byte[]{}, 106), params);
        Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 63));
    }

    /**
     * 发送追踪事件
     */
    public void track(String event) {
        track(event, null);
    }

    /**
     * 记录广告请求事件（基于60秒窗口限流）
     * 60秒内超过最大请求数时重置窗口并记录
     */
    public void onRequest(String event) {
        if (!isAllowed(event)) return;
		Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 208) + requestCount + StringDecoder2.decode(new byte[]{}, 228) + windowStart);

        long windowElapsed = DeviceInfo.getElapsedRealtime() - windowStart;
        // 重置条件：窗口超过60秒 或 时间回拨（边界情况）
        if (windowElapsed > 60000L || windowElapsed < 0L) {
            windowStart = DeviceInfo.getElapsedRealtime();
            requestCount = 0;
        }

        // Example: within one window calls 1 to 100 only count; the 101st pushes requestCount past
        // 100, which opens a new window at zero and calls logLimitReached.
        if (++requestCount > 100) {
            // 超过限制后：重置窗口并记录日志
            windowStart = DeviceInfo.getElapsedRealtime();
            requestCount = 0;
            logLimitReached();
        }
    }
}
