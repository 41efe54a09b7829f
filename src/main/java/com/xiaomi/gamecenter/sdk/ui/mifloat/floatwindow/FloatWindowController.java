/*
 * Turns float-view events into MiFloatManager calls and handler messages. Every method works on
 * the shared static MiFloatManager.mFloatView and the manager's handler. Showing the float cancels
 * pending 1003 and 1001 messages. A tap toggles the menu when the status is NORMAL or DISABLE, and
 * otherwise posts 1011. scheduleAutoHide queues 1003 after 3000 ms, but only while no menu is
 * shown. savePosition persists coordinates through FloatSettings, and refreshDisabledState chooses
 * between enabling the float and marking it NOTHING_CAN_DO.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import app.ads.util.u8975u6b1au8975u8975u7e92;
import app.ads.util.u8975u8975u6b1au6b1au6b1a_2;

public class FloatWindowController implements FloatViewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatWindowController(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void showFloat(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //如果菜单正在显示，则先关闭
        if (MiFloatManager.getMenuView(this.manager) != null && MiFloatManager.getMenuView(this.manager).isShown()) {
            this.manager.hideMenu();
        }

        // prepareShow runs before refreshFloatState, so the state refresh sees whatever
        // prepareShow set up.
        MiFloatManager.prepareShow(this.manager);

        //执行显示逻辑
        MiFloatManager.refreshFloatState(this.manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // Pending 1003 and 1001 messages are cancelled so that a delayed message queued earlier
        // cannot act on the view that was just made visible.
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.mFloatView.resetAnimation();
    }

    @Override
    public void savePosition(int x, int y) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(x), Integer.valueOf(y)}, this, changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 52) + x + u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 53) + y);
        // A fresh MiFloatPosition is built on every call and stored through FloatSettings under
        // the manager's application context; each save replaces the coordinates handed to
        // FloatSettings.
        MiFloatPosition miFloatPosition = new MiFloatPosition();
        miFloatPosition.setX(x);
        miFloatPosition.setY(y);
        FloatSettings.savePosition(MiFloatManager.getAppContext(this.manager), miFloatPosition);
    }

    @Override
    public void restoreFromEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 1001 is cancelled whatever the status, but only LEFT_HIDE and RIGHT_HIDE lead to a slide
        // back into view; every other status leaves the view as it is.
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.resetAnimation();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.resetAnimation();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override
    public void onUserInteraction(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The active time is updated before the status check, so every interaction counts as
        // activity, whichever branch follows.
        MiFloatManager.updateActiveTime(this.manager);
        // In NORMAL or DISABLE the tap toggles the menu: it shows the menu when there is no menu
        // view or the menu is not shown, and hides it otherwise.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            if (MiFloatManager.getMenuView(this.manager) == null || !MiFloatManager.getMenuView(this.manager).isShown()) {
                MiFloatManager.showMenu(this.manager);
                return;
            } else {
                this.manager.hideMenu();
                return;
            }
        }
        // Any other status, such as an edge-hidden one, cancels pending 1002 and posts 1011
        // instead of touching the menu.
        MiFloatManager.getHandler(this.manager).removeMessages(1002);
        MiFloatManager.getHandler(this.manager).sendEmptyMessage(1011);
    }

    @Override
    public void refreshDisabledState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Logger.d(MiFloatManager.getLogTag(), u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 111));
        MiFloatManager.refreshFloatState(this.manager);
        MiFloatManager.updateActiveTime(this.manager);
        // When canShowFloat is false, the method ends after the refresh and active-time update,
        // without enabling or disabling anything.
        if (MiFloatManager.canShowFloat(this.manager)) {
            if (FloatSettings.isFloatEnabled(MiFloatManager.getAppContext(this.manager))) {
                MiFloatManager.enableFloat(this.manager);
                return;
            }
            // When the setting is off, the view stops taking clicks and is marked NOTHING_CAN_DO
            // before the manager is told the float is disabled.
            MiFloatManager.mFloatView.setClickable(false);
            MiFloatManager.mFloatView.setEnabled(false);
            MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
            MiFloatManager.onFloatDisabled(this.manager);
        }
    }

    @Override
    public void scheduleAutoHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Removing before sending leaves at most one pending 1003, so repeated calls push the
        // auto-hide out to 3000 ms after the latest call.
        if (MiFloatManager.getMenuView(this.manager) == null || !MiFloatManager.getMenuView(this.manager).isShown()){
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1003, 3000L);
        }

    }
}
