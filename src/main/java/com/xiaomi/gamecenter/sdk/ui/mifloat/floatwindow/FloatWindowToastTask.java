/*
 * Runnable that shows a long toast with a fixed message, using the manager's context.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protection.runtime.strings.codec.decoder.StringDecoder2;

public class FloatWindowToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatWindowToastTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The toast is not shown when PatchProxy reports the call as supported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Toast.makeText needs a thread with a Looper, so run() must execute on one, such as the
        // main thread.
        Toast.makeText(MiFloatManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 132),
                Toast.LENGTH_LONG).show();
    }
}
