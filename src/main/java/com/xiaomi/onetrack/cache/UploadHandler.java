/*
 * Drives batched uploads on a Looper: each message's what is a request type handed to
 * UploadManager.uploadBatch, and what equal to MSG_RETRY (1000) retries type 2 with exponential
 * backoff. Callers queue work through scheduleUpload, which holds back while a retry is pending,
 * or through postUploadTask, which runs an UploadHandlerTask on AsyncExecutor. The constructor
 * registers an UploadReceiver for a broadcast action, delivered on this handler's looper.
 * currentDelay is shared between handleMessage and doRetry, which both run on the looper thread.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;
import com.xiaomi.onetrack.config.UploadGate;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.AsyncExecutor;
import com.xiaomi.onetrack.util.Logger2;

public class UploadHandler extends Handler {
    private static final String tag = null;

    private static final int DEFAULT_DELAY_MS = 5000;
    /**
     * Upper bound for the retry delay, 1,200,000 ms (20 minutes).
     */
    private static final int MAX_BACKOFF_MS = 20 * 60 * 1000;
    private static final int MAX_DELAY_MS = 15 * 1000;
    private final int MSG_RETRY;
    private final int baseDelay;
    /**
     * Starts at 10000 ms, doubles after each failed retry and returns to baseDelay after a
     * successful one.
     */
    private int currentDelay;
    private final int maxDelay;
    private AtomicBoolean running;
    private BroadcastReceiver networkReceiver;

    public UploadHandler(Looper looper) {
        super(looper);
        MSG_RETRY = 1000;
        baseDelay = 10000;
        maxDelay = MAX_BACKOFF_MS;
        currentDelay = 10000;
        running = new AtomicBoolean(false);
        networkReceiver = new UploadReceiver(this);
        // The scheduler argument is this handler, so the receiver's onReceive runs on this looper;
        // the null permission lets any sender deliver the broadcast.
        registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getRunning(UploadHandler uploadHandler) {
        return uploadHandler.running;
    }

    // On failure the retry delay doubles, capped at MAX_BACKOFF_MS; on success it is reset.
    private void doRetry() {
        // Worked example: from 10000 failures give 20000, 40000, ... 640000, then 1280000, which
        // is clamped to 1200000 after the seventh failure.
        if (!UploadManager.getInstance().uploadBatch(2)) {
            // Clears any queued retry so only one retry is pending at a time.
            removeMessages(MSG_RETRY);
            currentDelay *= 2;
            if (currentDelay > MAX_BACKOFF_MS) {
                currentDelay = MAX_BACKOFF_MS;
            }
            Logger2.log(StringDecoder.decode(new byte[] {}, 109),
                    StringDecoder2.decode(new byte[] {}, 234) + currentDelay);
            sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
        } else {
            currentDelay = baseDelay;
            Logger2.log(StringDecoder2.decode(new byte[] {}, 120),
                    StringDecoder.decode(new byte[] {}, 109));
        }
    }

    private void registerReceiver(Context context) {
        // Without a context no receiver is registered and the handler works only from explicit
        // scheduling.
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder2.decode(new byte[] {}, 153));
            context.registerReceiver(this.networkReceiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger2.log(StringDecoder2.decode(new byte[] {}, 210),
                    StringDecoder2.decode(new byte[] {}, 93) + e);
        }
    }

    private void scheduleMessage(int what, long delay) {
        // Removing first makes the new delay replace any earlier timer for the same what.
        removeMessages(what);
        Logger2.log(StringDecoder.decode(new byte[] {}, 62),
                StringDecoder2.decode(new byte[] {}, 96) + what + StringDecoder.decode(new byte[] {}, 99) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    public void postUploadTask() {
        // The task runs off the looper thread through AsyncExecutor.
        AsyncExecutor.execute(new UploadHandlerTask(this));
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // When any gate fails the message is only logged and dropped; nothing is rescheduled.
        if (UploadGate.canUpload() && UploadGate.isNetworkConnected() && !UploadGate.isStoreEmpty()) {
            int what = message.what;
            if (what == MSG_RETRY) {
                doRetry();
                return;
            }
            boolean uploaded = UploadManager.getInstance().uploadBatch(what);
            Logger2.log(StringDecoder.decode(new byte[] {}, 59),
                    StringDecoder2.decode(new byte[] {}, 1) + uploaded + StringDecoder.decode(new byte[] {}, 111) + what);
            if (!uploaded) {
                Logger2.log(StringDecoder2.decode(new byte[] {}, 214),
                        StringDecoder2.decode(new byte[] {}, 109));
                // A retry is queued only if none is pending, so repeated failures do not reset the
                // backoff timer; the failed type itself is not re-queued.
                if (!hasMessages(MSG_RETRY)) {
                    sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
                    Logger2.log(StringDecoder.decode(new byte[] {}, 213),
                            StringDecoder.decode(new byte[] {}, 233) + currentDelay);
                    return;
                }
                return;
            }
            return;
        }
        Logger2.log(StringDecoder.decode(new byte[] {}, 109),
                StringDecoder.decode(new byte[] {}, 13) + UploadGate.canUpload()
                        + StringDecoder2.decode(new byte[] {}, 129) + UploadGate.isNetworkConnected()
                        + StringDecoder2.decode(new byte[] {}, 71) + UploadGate.isStoreEmpty());
    }

    public void scheduleUpload(int what, boolean immediate) {
        // While a retry is pending every new request is dropped, leaving the backoff in control.
        if (hasMessages(MSG_RETRY)) {
            Logger2.log(StringDecoder2.decode(new byte[] {}, 184),
                    StringDecoder.decode(new byte[] {}, 32) + what);
            return;
        }
        // Immediate requests discard a queued message of that type so it is re-sent with delay 0;
        // otherwise an existing queued message keeps its timer and this call does nothing.
        if (immediate) {
            removeMessages(what);
        }
        if (!hasMessages(what)) {
            long delay = immediate ? 0 : UploadGate.getRetryDelay(what);
            Logger2.log(StringDecoder2.decode(new byte[] {}, 130),
                    StringDecoder2.decode(new byte[] {}, 26) + what + StringDecoder2.decode(new byte[] {}, 193) + delay);
            scheduleMessage(what, delay);
        }
    }
}
