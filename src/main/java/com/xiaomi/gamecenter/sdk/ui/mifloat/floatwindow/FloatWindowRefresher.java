/*
 * Rebuilds the float view inside the manager's container. It removes the view, re-adds it with
 * layout params sized from the manager's float rectangle, reapplies the manager's float params,
 * and then restarts a delayed message on the manager's handler. The view, container, params and
 * handler it uses all belong to the manager.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.protect.strings.codec.util.StringDecoder;

public class FloatWindowRefresher implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public FloatWindowRefresher(MiFloatManager miFloatManager) {
        this.manager = miFloatManager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getContainer(this.manager).removeView(MiFloatManager.getFloatView(this.manager));
        // The width comes from floatRect.right and the height from floatRect.bottom, so a rect
        // with right 120 and bottom 120 gives a 120 by 120 view whatever left and top hold.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(this.manager.floatRect.right, this.manager.floatRect.bottom);
        // A parent still set after removeView is logged as an error, because addView below throws
        // on a child that already has a parent.
        if (MiFloatManager.getFloatView(this.manager).getParent() != null) {
            Logger.e(MiFloatManager.logTag(), StringDecoder.decode(new byte[]{}, 235));
        }
        MiFloatManager.getContainer(this.manager).addView(MiFloatManager.getFloatView(this.manager), layoutParams);
        MiFloatManager.getFloatView(this.manager).applyParams(MiFloatManager.getFloatParams(this.manager));
        // Pending 1008 messages are cleared first, so repeated refreshes within 500 ms leave one
        // message, sent 500 ms after the latest refresh.
        MiFloatManager.getHandler(this.manager).removeMessages(1008);
        MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1008, 500L);
    }
}
