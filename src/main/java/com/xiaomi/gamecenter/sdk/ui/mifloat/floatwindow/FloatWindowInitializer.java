/*
 * Runnable that puts a guide overlay on the manager's root layout. It inflates the guide view once
 * and reuses it, adds a full-size gray layer beneath it, and wires the guide's checkbox and its
 * close and open buttons to listener objects that get this initializer. It then starts the frame
 * animation on the guide's background image and drops pending handler messages 1000 and 1012.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import protection.runtime.strings.codec.decoder.StringDecoder;
import protection.runtime.strings.codec.decoder.StringDecoder2;

/**
 * 在根布局上显示遮罩层和引导视图
 */
public class FloatWindowInitializer implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatWindowInitializer(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The guide is inflated only when none is stored, with no parent; later runs reuse the
        // same instance.
        if (MiFloatManager.getGuideView(manager) == null) {
            MiFloatManager.setGuideView(manager, LayoutInflater.from(MiFloatManager.getContext(manager))
                    .inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(manager),
                            StringDecoder2.decode(new byte[]{}, 17)), null));
        }
        // Detaching the reused guide first keeps addView below from throwing because the view
        // still has a parent.
        ViewUtils.removeFromParent(MiFloatManager.getGuideView(manager));
        // A new gray layer is built on each run; it fills its parent, and its touch listener
        // receives this initializer.
        View grayLayer = new View(MiFloatManager.getContext(manager));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        grayLayer.setLayoutParams(params);
        grayLayer.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(manager),
                StringDecoder.decode(new byte[]{}, 85)));
        grayLayer.setOnTouchListener(new GrayLayerTouchListener(this));
        // The gray layer is added before the guide, so the guide is drawn on top of it.
        MiFloatManager.getRootLayout(manager).addView(grayLayer);
        MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getGuideView(manager));

        int remainSelectId = ResourceUtils.getId(MiFloatManager.getContext(manager),
                StringDecoder.decode(new byte[]{}, 127));
        CheckBox remainSelect = MiFloatManager.getGuideView(manager).findViewById(remainSelectId);
        // The checkbox always starts unchecked, and the same CheckBox is handed to the open-button
        // listener so it can read the state at click time.
        remainSelect.setChecked(false);
        remainSelect.setOnClickListener(new RemainSelectClickListener(this));

        int closeBtnId = ResourceUtils.getId(MiFloatManager.getContext(manager),
                StringDecoder2.decode(new byte[]{}, 140));
        // The close and open listeners receive the exact gray layer added on this run.
        MiFloatManager.getGuideView(manager).findViewById(closeBtnId)
                .setOnClickListener(new CloseButtonClickListener(this, grayLayer));

        int openBtnId = ResourceUtils.getId(MiFloatManager.getContext(manager),
                StringDecoder2.decode(new byte[]{}, 179));
        MiFloatManager.getGuideView(manager).findViewById(openBtnId)
                .setOnClickListener(new OpenButtonClickListener(this, grayLayer, remainSelect));

        int bgId = ResourceUtils.getId(MiFloatManager.getContext(manager),
                StringDecoder2.decode(new byte[]{}, 198));

        ImageView bg = MiFloatManager.getGuideView(manager)
                .findViewById(bgId);
        bg.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(manager),
                StringDecoder.decode(new byte[]{}, 166)));
        // The cast requires the drawable resource to be an AnimationDrawable; otherwise a
        // ClassCastException escapes run(), since nothing here catches it.
        AnimationDrawable fly = (AnimationDrawable) bg.getDrawable();
        fly.start();

        MiFloatManager.getHandler(manager).removeMessages(1000);
        MiFloatManager.getHandler(manager).removeMessages(1012);
    }

}
