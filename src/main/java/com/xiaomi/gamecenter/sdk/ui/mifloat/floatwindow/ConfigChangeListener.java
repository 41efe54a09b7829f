/*
 * Keeps the float manager's layout data in step with the screen. onScreenSizeChanged recomputes
 * manager.floatArea.height, and onLayoutChanged refreshes ScreenUtils' cached metrics and then
 * recomputes floatArea.width. onConfigurationChanged updates the manager's context first. Then,
 * only while the float is showing, it cancels and posts handler messages and picks a follow-up
 * message by which edge the shared MiFloatManager.mFloatView sits on. All three methods write to
 * state owned by the manager: floatArea, the static float view and the manager's handler queue.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import app.ads.util.u8975u6b1au8975u8975u7e92;
import app.ads.util.u8975u8975u6b1au6b1au6b1a_2;

/**
 * Registered as a ScreenChangeCallback, so the caller decides which of the three callbacks fire
 * and in what order.
 */
public class ConfigChangeListener implements ScreenChangeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The manager whose floatArea, handler and views every callback reads or mutates.
     */
    public final MiFloatManager manager;
    /**
     * The context passed to every ScreenUtils query and to MiFloatManager.updateContext.
     */
    public final Context context;

    public ConfigChangeListener(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onScreenSizeChanged(int rotation) {
        // When the patch proxy reports the call as supported, the body below is skipped and the
        // proxy's result stands in for it.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(rotation)}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Logger.d(MiFloatManager.getLogTag(), u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 197));
        Logger.d(MiFloatManager.getLogTag(), u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 56) + rotation);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getLogTag(), u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 46) + screenWidth + u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 240) + screenHeight);

        ScreenUtils.isWindowTransformed(this.context);
        ScreenUtils.isWindowScaled(this.context);
        // The offset is read on both branches but used only when the window is not full screen.
        int coordinateOffset = ScreenUtils.getCoordinateOffset(this.context);
        // In full screen the float area spans the whole screen height; otherwise the offset is
        // subtracted, e.g. screenHeight 2400 with offset 80 gives a height of 2320.
        if (ScreenUtils.isFullScreen(this.context)) {
            this.manager.floatArea.height = screenHeight;
        } else {
            this.manager.floatArea.height = screenHeight - coordinateOffset;
        }

        Logger.d(MiFloatManager.getLogTag(), u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 115) + this.manager.floatArea);
        Logger.d(MiFloatManager.getLogTag(), u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 22));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }

        // The context is refreshed before any showing check so that the handler work below runs
        // against the current configuration's context.
        MiFloatManager.updateContext(this.manager, this.context);
        if (MiFloatManager.isFloatShowing(this.manager)) {

            // Pending 1000 and 1012 messages are dropped and 1002 is queued; removing 1003 and
            // 1001 afterwards does not touch the 1002 just sent, because removal is keyed by
            // message code.
            MiFloatManager.getHandler(this.manager).removeMessages(1000);
            MiFloatManager.getHandler(this.manager).removeMessages(1012);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            // The animation is reset before an edge message is posted, so the view is not left
            // mid-animation when it is repositioned.
            MiFloatManager.mFloatView.resetAnimation();
            // 1009 is sent for a view on the left and 1010 for one on the right; if neither check
            // holds, no edge message is sent.
            if (MiFloatManager.mFloatView.isOnLeft()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isOnRight()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1010);
            }
            MiFloatManager.refreshFloatState(this.manager);
        }
        // Menu relayout is checked independently of the float, so an open menu is re-laid out even
        // when the float is not showing.
        if (MiFloatManager.isMenuShowing(this.manager)) {
            MiFloatManager.relayoutMenu(this.manager);
        }
    }

    @Override
    public void onLayoutChanged(int rotation) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(rotation)}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Logger.d(MiFloatManager.getLogTag(), u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 142));
        Logger.d(MiFloatManager.getLogTag(), u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 249) + rotation);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getLogTag(), u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 177) + screenWidth + u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 119) + screenHeight);
        // The transform and scale flags are captured before the display metrics are refreshed. The
        // coordinate offset is then queried only when either flag is set, and the screen bounds
        // are refreshed last.
        boolean isWindowTransformed = ScreenUtils.isWindowTransformed(this.context);
        boolean isWindowScaled = ScreenUtils.isWindowScaled(this.context);
        ScreenUtils.refreshDisplayMetrics(this.context);
        if (isWindowTransformed || isWindowScaled) {
            ScreenUtils.getCoordinateOffset(this.context);
        }
        ScreenUtils.refreshScreenBounds(this.context);

        Logger.d(MiFloatManager.getLogTag(), u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 60) + MiFloatManager.getContainerView(this.manager).getMeasuredHeight());
        Logger.d(MiFloatManager.getLogTag(), u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 114) + MiFloatManager.getContainerView(this.manager).getMeasuredWidth());

        // The container's measured width wins when the container exists and has been measured.
        // Otherwise the width falls back to the screen width: an unmeasured container (width 0) on
        // a 1080-pixel screen gives 1080.
        this.manager.floatArea.width = (MiFloatManager.getContainerView(this.manager) != null ? MiFloatManager.getContainerView(this.manager).getMeasuredWidth() : 0) > 0 ? MiFloatManager.getContainerView(this.manager).getMeasuredWidth() : screenWidth;

        Logger.d(MiFloatManager.getLogTag(), u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 12) + this.manager.floatArea);
        Logger.d(MiFloatManager.getLogTag(), u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 213));
    }
}
