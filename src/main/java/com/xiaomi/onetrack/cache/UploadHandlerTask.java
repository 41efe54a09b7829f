package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.crypto.IdentityManager;

/** Makes sure the server identity the uploads need is at hand, one lookup at a time. */
public class UploadHandlerTask implements Runnable {
    public final UploadHandler handler;

    public UploadHandlerTask(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (UploadHandler.getRunning(handler).compareAndSet(false, true)) {
            try {
                IdentityManager.getInstance().getIds();
            } finally {
                UploadHandler.getRunning(handler).set(false);
            }
        }
    }
}
