/*
 * Runnable that initializes the float with the manager's context and then shows it. Both calls go
 * through MiFloatManager.getInstance() rather than the stored manager. Any Throwable, errors
 * included, is caught and logged with its stack trace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protection.runtime.strings.codec.decoder.StringDecoder;

/**
 * 初始化并显示悬浮球
 */
public class FloatWindowStartTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatWindowStartTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // If initFloat throws, showFloat is never reached.
            MiFloatManager.getInstance().initFloat(MiFloatManager.getContext(manager));
            MiFloatManager.getInstance().showFloat();
        } catch (Throwable e) {
            Logger.e(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 143)
                    + Logger.getStackTraceString(e));
        }
    }
}
