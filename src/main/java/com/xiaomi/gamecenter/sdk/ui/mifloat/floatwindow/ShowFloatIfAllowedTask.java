/*
 * Runnable that attaches the shared float view to the manager's container only when FloatConfig
 * allows it for the container's context. In both outcomes it records page-view events through
 * DataCollectFactory. In the allowed branch it binds the bottom bar to the float view, records an
 * extra event when the container's context is a NativeActivity, records a general event and only
 * then adds the view. In the denied branch it records a single, different event and leaves the
 * view unattached.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.BottomBarController;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfig;

import app.ads.util.u8975u6b1au8975u8975u7e92;
import app.ads.util.u8975u8975u6b1au6b1au6b1a_2;

public class ShowFloatIfAllowedTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ShowFloatIfAllowedTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The container view must exist when this task runs, because getContext is called on it
        // directly.
        if (FloatConfig.isFloatAllowed(MiFloatManager.getContainerView(this.manager).getContext())) {
            BottomBarController.bindFloatView(MiFloatManager.mFloatView);

            // The extra event is recorded only when the container sits in a NativeActivity, before
            // the general event that every allowed run records.
            if (MiFloatManager.getContainerView(this.manager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                        .curpageName(u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 217))
                        .curpageEventName(u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 71))
                        .curpageEventId(u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 197))
                        .build());
            }

            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 169))
                    .curpageEventName(u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 56))
                    .curpageEventId(u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 183)).build());
            // ViewGroup.addView throws IllegalStateException if mFloatView already has a parent,
            // so the view must be detached before this task runs.
            MiFloatManager.getContainerView(this.manager).addView(MiFloatManager.mFloatView);
        } else {
            // No view is added on this branch; the only effect is the event recording the denial.
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 48))
                    .curpageEventName(u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 82))
                    .curpageEventId(u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 49)).build());
        }
    }
}
