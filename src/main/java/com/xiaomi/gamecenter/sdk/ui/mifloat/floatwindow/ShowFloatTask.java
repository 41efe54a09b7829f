/*
 * Runnable that shows the shared float view at a given position, with no permission check of its
 * own. It binds the bottom bar, cancels pending 1003, 1001 and 1012 messages, resets the view's
 * animation and makes it visible, and records page-view events. It then attaches the view to the
 * manager's container, applies the stored coordinates, refreshes the float state, marks the float
 * as shown and reports the show.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.BottomBarController;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import app.ads.util.u8975u6b1au8975u8975u7e92;
import app.ads.util.u8975u8975u6b1au6b1au6b1a_2;

public class ShowFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * Read in run for setPosition and for the log line, with no null check, so it must be
     * non-null.
     */
    public final MiFloatPosition position;

    public ShowFloatTask(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        BottomBarController.bindFloatView(MiFloatManager.mFloatView);
        // These delayed messages are cleared first so that none of them fires against the view
        // while it is being re-shown.
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.getHandler(this.manager).removeMessages(1012);

        MiFloatManager.mFloatView.resetAnimation();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // clearAnimation detaches any View animation still attached, so the view appears at rest
        // rather than resuming an earlier one.
        MiFloatManager.mFloatView.clearAnimation();

        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 102))
                .curpageEventName(u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 102))
                .curpageEventId(u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 233)).build());

        if (MiFloatManager.getContainerView(this.manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 76))
                    .curpageEventName(u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 208))
                    .curpageEventId(u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 67))
                    .build());
        }
        // As with any ViewGroup.addView, the float view must not already have a parent here, or
        // Android throws IllegalStateException.
        MiFloatManager.getContainerView(this.manager).addView(MiFloatManager.mFloatView);
        // The position is applied after the view is attached, and the state refresh follows so
        // that it sees the final coordinates.
        MiFloatManager.mFloatView.setPosition(this.position.getX(), this.position.getY());

        MiFloatManager.refreshFloatState(this.manager);

        Logger.d(MiFloatManager.getLogTag(), u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 135) + this.position);

        //标识floatView已显示
        MiFloatManager.setFloatShown(this.manager, true);

        //小浮标显示数据上报
        MiFloatDataReport.reportShow();
    }
}
