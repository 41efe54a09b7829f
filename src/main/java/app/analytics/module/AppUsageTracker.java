/*
 * Keeps a shared map of UsageTimer objects keyed by integer and passes lifecycle calls on to every
 * timer in it. onActivityEnter notifies the timers only when the given activity's local class name
 * matches the target activity name from ConfigManager. startAllTimers, pauseAllTimers and
 * stopAllTimers forward resume, pause and stop to every timer without that check. init and event
 * hand off to the shared StartupManager, and saveCount writes a count into KeyValueStore. Callers
 * add timers to the public map directly, since no method here adds any.
 */
package app.analytics.module;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.config.ui.ConfigManager;
import app.core.impl.util.StartupManager;
import app.core.singleton.BaseApi;
import app.device.Logger2;
import app.device.KeyValueStore;
import app.ads.util.StringDecoder;
import app.common.text.codec.decoder.StringDecoder2;

public class AppUsageTracker extends BaseApi {
    public final HashMap<Integer, UsageTimer> timers = new HashMap<>();

    /**
     * 单例获取
     */
    public static AppUsageTracker getSharedInstance() {
        // The cast assumes BaseApi.getInstance returns an object of the requested class.
        return (AppUsageTracker) BaseApi.getInstance(AppUsageTracker.class);
    }

    public void init() {
        StartupManager.getInstance().start();
    }

    /**
     * 提供外部调用sdk使用
     */
    public void event(String eventName, HashMap<String, String> attributes) {
        StartupManager.getInstance().registerMapping(eventName, attributes);
    }

    /**
     * 进入前台时的激活事件
     */
    public void onActivityEnter(Activity activity) {
        // All three conditions must hold: a non-null activity, a matching name, and at least one
        // registered timer.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(),
                ConfigManager.getInstance().getTargetActivityName()) && timers.size() > 0) {
            // 目标Activity进入前台时，通知所有计时器
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 132),
                    StringDecoder2.decode(new byte[]{}, 225));

            for (UsageTimer onTimeListener : timers.values()) {
                // UsageTimer.onStart has an empty body, so for plain UsageTimer instances this
                // loop only logs.
                onTimeListener.onStart();
            }
        }
    }

    /**
     * 记录应用使用时间
     */
    public void startAllTimers() {
        if (timers.size() > 0) {
            for (UsageTimer onTimeListener : timers.values()) {
                // Sets each timer's start point, which the next pause measures against.
                onTimeListener.onResume();
            }
        }
    }

    /**
     * 记录应用使用时间
     */
    public void pauseAllTimers() {
        if (timers.size() > 0) {
            for (UsageTimer onTimeListener : timers.values()) {
                // Each timer adds the whole seconds since its last resume to its counters and
                // saves them.
                onTimeListener.onPause();
            }
        }
    }

    /**
     * 记录应用使用时间
     */
    public void stopAllTimers() {
        if (timers.size() > 0) {
            for (UsageTimer onTimeListener : timers.values()) {
                onTimeListener.onStop();
            }
        }
    }

    public void saveCount(int count) {
        KeyValueStore.putInt(StringDecoder.decode(new byte[]{},
                88), count);
    }
}
