/*
 * Runnable that hides the float menu. It detaches the menu mask and the menu view from their
 * parents, clears the stored menu view and the showing flag, and optionally dismisses the float
 * itself. It then tells the float view that the menu is gone if the float is still attached. Any
 * exception is caught and logged with its stack trace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import protection.runtime.strings.codec.decoder.StringDecoder2;

/**
 * 隐藏悬浮球菜单的任务
 */
public class FloatWindowHideTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final boolean dismissFloat;

    public FloatWindowHideTask(MiFloatManager manager, boolean dismissFloat) {
        this.manager = manager;
        this.dismissFloat = dismissFloat;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ViewUtils.removeFromParent(MiFloatManager.getMenuMask(manager));
            ViewUtils.removeFromParent(MiFloatManager.getMenuView(manager));
            // Clearing the reference after detaching keeps the manager from holding a menu view
            // that is no longer on screen.
            MiFloatManager.setMenuView(manager, null);

            MiFloatManager.setMenuShowing(manager, false);
            if (dismissFloat) {
                MiFloatManager.dismissFloat(manager);
            }

            // This check runs after the optional dismissFloat, so it sees the float's state after
            // that call.
            if (MiFloatManager.isFloatAttached(manager)) {
                MiFloatManager.mFloatView.onMenuHide();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 52)
                    + Logger.getStackTraceString(e));
        }
    }
}
