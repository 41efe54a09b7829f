/*
 * Sends analytics events to AnalyticsHelper with a log line for each, posts to a URL in the
 * background and hands the reply text to a callback, and tracks a startup stage counter. The
 * static fields stage and startTime are shared by all callers: setStage moves stage forward,
 * records startTime on the first advance, and sends a stage-specific event carrying the CPU ABI
 * and the elapsed time. The public send methods all reach sendInternal. The nested ResultCallback
 * interface receives the fetch result.
 */
package app.sdk.core.ads.events;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.AnalyticsHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.device.TaskExecutor;
import app.device.InstallTimeTracker;
import app.device.KeyValueStore;
import app.device.Logger2;
import app.net.http.client.core.HttpClient;
import app.net.http.client.core.HttpResponse;
import app.util.text.codec.strings.StringDecoder;
import app.ads.util.StringDecoder2;

public final class ActivityHolder {

    /**
     * Starts at -1 so that a first call to setStage with any value of 0 or more counts as an
     * advance; after that the value only grows.
     */
    public static int stage = -1;
    /**
     * Stays 0 until the first stage advance; getStartTime returns 0 before then.
     */
    public static long startTime;

    public static long getStartTime()
    {
        return startTime;
    }

    public static void sendEvent(String event_id)
    {
        // The event id is used both as the event name and as the value of its single parameter.
        sendEventWithValue(event_id, event_id);
    }

    public static void sendEventWithValue(String event_name, String event_value)
    {
        Map<String, String> map = new ArrayMap(1);
        map.put(event_name, event_value);
        send(event_name, map);
    }

    /**
     * Copies params into a HashMap of String to Object, the type AnalyticsHelper.trackEvent takes;
     * null params gives an empty map rather than an error.
     */
    public static void sendInternal(String event_id, Map<String, String> params, boolean interactive)
    {
        Map<String, Object> map = new HashMap<>();
        if (params != null)
        {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext())
            {
                String param = iterator.next();
                map.put(param, params.get(param));
            }
        }

        String msg = StringDecoder2.decode(new byte[]{}, 61) + event_id;
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 216), msg);
        AnalyticsHelper.trackEvent(event_id, map);
    }

    public static void send(String event_id, Map<String, String> params)
    {
        sendInternal(event_id, params, false);
    }

    public static void fetch(final String url, final ResultCallback callback)
    {
        String msg = StringDecoder2.decode(new byte[]{}, 118) + url;
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 25), msg);

        // The request runs as a task on TaskExecutor, so fetch returns at once and the callback is
        // invoked from inside that task, not from fetch.
        TaskExecutor.instance().execute(new Runnable()
        {
            @Override
            public final void run()
            {
                String url0 = "";
                HttpClient client = new HttpClient();
                // The empty string is posted as the form body and is also handed to the callback
                // as the result when the request fails.
                HttpResponse response = client.postForm(url, url0);
                // Only status 200 counts as success; any other code gives the callback an empty
                // string.
                if (response.getCode() == 200)
                {
                    String msg = StringDecoder2.decode(new byte[]{}, 110) + response.getMessage();
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 225), msg);
                    if (callback != null)
                    {
                        String message = response.getMessage();
                        callback.onResult(message);
                    }
                } else
                {
                    if (callback != null)
                        callback.onResult(url0);
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 158));
                }
            }
        });
    }

    public static void setStage(int new_stage)
    {
        // Equal or lower stages are ignored, so each stage's event is sent at most once per
        // process.
        if (new_stage > stage)
        {
            stage = new_stage;

            if (startTime == 0L)
                startTime = System.currentTimeMillis();

            String event_name;
            int currentStage = stage;

            // Stages 1, 2 and 3 each map to an event name; any other stage gives an empty name and
            // nothing is sent.
            if (currentStage != 1) {
                if (currentStage != 2)
                {
                    if (currentStage != 3)
                        event_name = "";
                    else
                        event_name = StringDecoder.decode(new byte[]{}, 106);
                } else
                {
                    event_name = StringDecoder.decode(new byte[]{}, 232);
                }
            } else
            {
                event_name = StringDecoder2.decode(new byte[]{}, 64);
            }

            if (event_name.length() > 0)
            {
                ArrayMap<String, String> map = new ArrayMap<>(1);
                map.put(StringDecoder2.decode(new byte[]{}, 251), Build.CPU_ABI);
                // Time since the first stage, capped at ten minutes and rounded down to 100 ms
                long elapsed = System.currentTimeMillis() - startTime;
                // Example: 12,345 ms becomes 12,300; 700,000 ms becomes 600,000; a negative value,
                // possible if the wall clock moved back, becomes -1.
                if (elapsed > 0x927c0L)
                    elapsed = 0x927c0L;
                else
                if (elapsed < 0L)
                    elapsed = -1L;
                
                else elapsed = elapsed / 100L * 100L;

                map.put(StringDecoder.decode(new byte[]{}, 8), elapsed + "");
                // For one particular stage name, an extra event is sent first with the same
                // parameter map.
                if (event_name.equals(StringDecoder2.decode(new byte[]{}, 170)))
                    send(StringDecoder2.decode(new byte[]{}, 192), map);

                send(event_name, map);

                boolean flag;
                // flag is true only when the event name matches one specific name and the stored
                // integer read here is 0.
                if (!TextUtils.equals(event_name, StringDecoder2.decode(new byte[]{}, 212)) || KeyValueStore.getInt(StringDecoder.decode(new byte[]{}, 64), 0) != 0)
                    flag = false;
                else
                    flag = true;

                if (flag)
                {
                    // Sends the time since install and stores an integer first, so a later stage
                    // call that reads that stored value skips this event.
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put(StringDecoder2.decode(new byte[]{}, 27), InstallTimeTracker.sharedInstance().millisSinceInstall() + "");
                    KeyValueStore.putInt(StringDecoder.decode(new byte[]{}, 34), 1);
                    send(StringDecoder.decode(new byte[]{}, 176), map1);
                }
            }
        }
    }

    public interface ResultCallback
    {
        void onResult(String s);
    }
}
