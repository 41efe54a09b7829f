/*
 * Dismisses the guide the same way as the close button, then enables the ball. The enabled setting
 * is saved only when the remember box is ticked.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/** Closes the guide and turns the float ball on; a ticked box keeps it on. */
public class OpenButtonClickListener implements View.OnClickListener {
    public final FloatWindowInitializer initializer;
    public final View grayLayer;
    public final CheckBox remainSelect;

    public OpenButtonClickListener(FloatWindowInitializer initializer, View grayLayer, CheckBox remainSelect) {
        this.initializer = initializer;
        this.grayLayer = grayLayer;
        this.remainSelect = remainSelect;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.removeFromParent(grayLayer);
        ViewUtils.removeFromParent(MiFloatManager.getGuideView(initializer.manager));
        // The box is read at click time.
        if (remainSelect.isChecked()) {
            FloatSettings.setFloatEnabled(MiFloatManager.getAppContext(initializer.manager), true);
        }
        // Runs in both cases, so the ball becomes clickable and fades in even when nothing is
        // saved.
        MiFloatManager.enableFloat(initializer.manager);
    }
}
