/*
 * Kicks off an upload pass: it asks the receiver's handler to post its upload task, then, only
 * when the network is connected, queues a delayed empty message for request types 0, 1 and 2, each
 * with its delay from UploadGate.getRetryDelay.
 */
package com.xiaomi.onetrack.cache;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;
import com.xiaomi.onetrack.config.UploadGate;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class StartUploadTask implements Runnable {
    public final UploadReceiver receiver;

    public StartUploadTask(UploadReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.handler.postUploadTask();
        try {
            boolean isNetConnected = NetworkUtils.isNetworkConnected();
            Logger2.log(StringDecoder2.decode(new byte[] { -56, -72, -44, -69, -38, -66, -22, -125, -18, -117, -7 }, 157),
                    StringDecoder2.decode(new byte[] {}, 48) + isNetConnected);
            if (isNetConnected) {
                int[] requestTypes = { 0, 1, 2 };
                for (int requestType : requestTypes) {
                    int delay = UploadGate.getRetryDelay(requestType);
                    // A type that already has a message queued is skipped, so repeated runs
                    // neither stack duplicates nor restart that type's timer.
                    if (!this.receiver.handler.hasMessages(requestType)) {
                        this.receiver.handler.sendEmptyMessageDelayed(requestType, delay);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[] {}, 167),
                    StringDecoder.decode(new byte[] {}, 194) + e);
        }
    }
}
