/*
 * Runnable that shows the float menu beside the float ball. It resets handler messages, reads the
 * menu size from MenuConfig and the float's position, and fits the menu inside manager.screenRect.
 * It then adds the mask and the menu to the root layout, sets the showing flag, and reports the
 * show. Exceptions are only printed.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import protection.runtime.strings.codec.decoder.StringDecoder;
import protection.runtime.strings.codec.decoder.StringDecoder2;

/**
 * 显示悬浮球菜单的任务
 */
public class FloatWindowShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final MiFloatView floatView;
    public final View menuView;

    public FloatWindowShowTask(MiFloatManager manager, MiFloatView floatView, View menuView) {
        this.manager = manager;
        this.floatView = floatView;
        this.menuView = menuView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Queued messages 1000, 1012 and 1001 are removed before 1000 is sent again, so
            // earlier copies do not pile up with the new one.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);
            int menuWidth = MenuConfig.getInstance().getMenuWidth();
            int menuHeight = MenuConfig.getInstance().getMenuHeight();

            floatView.onMenuShow();

            // The layout is refreshed before the float's left, top and width are read.
            floatView.updateLayout();
            int floatLeftMargin = floatView.getFloatLeft();
            int floatTopMargin = floatView.getFloatTop();
            int floatWidth = floatView.getFloatWidth();
            floatView.getFloatHeight();

            // Example for left: with screenRight 1920, float left 1800 and width 100, the centre
            // 1850 is at least 960, so a menu 600 wide starts at 1220, just left of the ball. A
            // ball at left 0 on the left side gives 100.
            int screenRight = manager.screenRect.right;
            int screenBottom = manager.screenRect.bottom;
            // 悬浮球靠右时菜单放在其左侧，否则紧贴其右侧；超出屏幕底部时上移
            int left = floatLeftMargin + floatWidth / 2 >= screenRight / 2
                    || floatView.isOnRightSide() ? screenRight - floatWidth - menuWidth
                    : floatWidth;
            // Example for top: with screenBottom 1080, float top 900 and menu height 400, 1080 <=
            // 1300 holds, so top becomes 680. A float top of 300 keeps top at 300.
            int top = screenBottom <= floatTopMargin + menuHeight ? screenBottom
                    - menuHeight
                    : floatTopMargin;

            // Detaching first lets the same menuView be added again without addView throwing for
            // an existing parent.
            ViewUtils.removeFromParent(menuView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    menuWidth, menuHeight);
            params.leftMargin = left;
            params.topMargin = top;
            Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 68) + left
                    + StringDecoder2.decode(new byte[]{}, 145) + top);

            // The mask goes in before the menu, so the menu is drawn above it.
            MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getMenuMask(manager));
            MiFloatManager.getRootLayout(manager).addView(menuView, params);
            MiFloatManager.setMenuShowing(manager, true);
            MiFloatManager.mFloatView.onMenuShow();
            MiFloatDataReport.reportMenuShow();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
