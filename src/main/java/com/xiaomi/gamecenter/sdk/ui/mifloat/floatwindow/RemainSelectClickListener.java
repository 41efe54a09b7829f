/*
 * Copies the guide checkbox's checked state into its selected state, so a selected-state drawable
 * follows the tick.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

/** The guide's "remember my choice" box. */
public class RemainSelectClickListener implements View.OnClickListener {
    public final FloatWindowInitializer initializer;

    public RemainSelectClickListener(FloatWindowInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a CheckBox, or the cast throws.
        view.setSelected(((CheckBox) view).isChecked());
    }
}
