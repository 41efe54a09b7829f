/*
 * A ScrollView that caps its own height at half the default display's pixel height by rebuilding
 * the height spec on each measure pass.
 */
package com.quavotor;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ScrollView;

public class HeightLimitedScrollView extends ScrollView {
    /**
     * Kept from construction so onMeasure can reach the window manager service.
     */
    private Context context;

    public HeightLimitedScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public HeightLimitedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    public HeightLimitedScrollView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    // Caps the height at half of the screen height.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            WindowManager windowManager = (WindowManager) this.context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int height = dm.heightPixels;
            // Replaces the parent's spec: for example, a 1920-pixel-high display yields AT_MOST
            // 960, so shorter content shrinks to fit and longer content scrolls.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.AT_MOST);
        } catch (Exception e) {
        }
        // If the display lookup throws, the parent's original spec reaches super unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
