/*
 * Runs upload work on one background thread through a single lazily created scheduler whose
 * handler posts delayed messages. requestUpload posts message type 0 with a delay taken from
 * UploadGate.getRetryDelay, and while a message of that type is still queued, new requests are
 * dropped. When type 0 fires, the handler calls UploadTask.upload on its own thread. Message type
 * 10 instead checks connectivity and, if connected, queues type 0 one second later. Construction
 * also registers a broadcast receiver with the application context.
 */
package com.xiaomi.onetrack.upload.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.config.UploadGate;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import app.ads.util.text.codec.StringDecoder;
import app.ads.util.text.codec.StringDecoder2;

/**
 * 上传调度器。基于 Handler delay 调度上传任务。
 */
public class UploadScheduler {
    private static final String logTag = null;
    private static volatile UploadScheduler instance;
    private SchedulerHandler handler;

    private static final int MSG_UPLOAD = 10;


    public static final class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        /**
         * 使用 delay 调度上传任务
         * 如果当前 delay 任务还没触发，后面就不重复抛进来 msg了，直到 delay任务被触发
         * @param type 消息 what，同时用于取得延时
         */
        public void schedule(int type) {
            // A message of this type that is still queued blocks further calls, which only log, so
            // repeated requests inside the delay window collapse into one upload.
            if (!hasMessages(type)) {
                long delay = UploadGate.getRetryDelay(type);
                Logger2.log(StringDecoder.timer(new byte[]{}, 83),
                        StringDecoder2.decodeString(new byte[]{}, 37) + type
                        + StringDecoder2.decodeString(new byte[]{}, 32)
                        + delay);
                // Only reached when nothing of this type is pending, so the removal inside
                // sendDelayed does nothing on this path.
                sendDelayed(type, delay);
            } else {
                Logger2.log(StringDecoder.timer(new byte[]{}, 237),
                        StringDecoder2.decodeString(new byte[]{}, 219) + type);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(StringDecoder.timer(new byte[]{}, 168),
                    StringDecoder.timer(new byte[]{}, 85) + msg.what);
            // Type 10 does not upload itself: when connected it queues type 0 after 1000 ms, which
            // then takes the else branch; when disconnected nothing is queued.
            if (msg.what == MSG_UPLOAD) {
                boolean isNetConnected = NetworkUtils.isNetworkConnected();
                Logger2.log(StringDecoder.timer(new byte[]{}, 99),
                        StringDecoder.timer(new byte[]{}, 124) + isNetConnected);
                if (isNetConnected) {
                    sendDelayed(0, 1000);
                }
            } else {
                // 执行上传任务
                UploadTask.upload();
            }
        }

        public void cancelAll() {
            // A null token removes every pending message and callback on this handler, of any
            // type.
            removeCallbacksAndMessages(null);
        }

        private void sendDelayed(int type, long delay) {
            // Clearing first leaves at most one queued message of this type, and the newer delay
            // wins; for example, a type 10 message replaces a pending type 0 with one due in 1000
            // ms.
            removeMessages(type);
            Logger2.log(StringDecoder2.decodeString(new byte[]{}, 104),
                    StringDecoder2.decodeString(new byte[]{}, 122) + type
                    + StringDecoder2.decodeString(new byte[]{}, 29) + delay);
            sendEmptyMessageDelayed(type, delay);
        }
    }

    private UploadScheduler() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.timer(new byte[]{}, 48));
        // The thread must be started before getLooper, which waits until the looper exists; all
        // handler messages then run on this thread.
        handlerThread.start();
        handler = new SchedulerHandler(handlerThread.getLooper());
        // Field initializers run before the constructor body, so receiver is already set when it
        // is registered here.
        registerReceiver(AppContext.getContext());
    }

    public static SchedulerHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    /**
     * 延时调度一次上传任务
     */
    public void requestUpload() {
        // Type 0 is the message that handleMessage routes to UploadTask.upload.
        handler.schedule(0);
    }

    public static UploadScheduler getInstance() {
        // Double-checked locking: volatile makes the fully built instance visible to other
        // threads, and the lock ensures the constructor runs at most once.
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private BroadcastReceiver receiver = new SchedulerReceiver(this);

    private void registerReceiver(Context context) {
        // With no context the receiver is simply not registered; scheduling through the handler
        // still works.
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.timer(new byte[]{}, 137));
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            // A registration failure is only logged, so construction still completes and the
            // instance is usable.
            Logger2.log(StringDecoder2.decodeString(new byte[]{}, 181), StringDecoder.timer(new byte[]{}, 6) + e);
        }
    }
}
