/*
 * A FrameLayout that fixes one dimension from the other by a ratio before normal measuring.
 * screenOrientation picks which dimension is derived, and ratio is width divided by height. Both
 * can come from XML attributes or be set through the setters, and a change takes effect at the
 * next measure pass.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fy.fgpk.mi.R;

public class RatioFrameLayout extends FrameLayout {

    /**
     * A ratio of 0 turns the adjustment off.
     */
    private float ratio = 0F;
    // 0: width follows height, 1: height follows width
    private int screenOrientation = -1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The indices 0 and 1 follow the order of the attribute array. A missing attribute gives
        // ratio 0 and orientation 0, whereas the one-argument constructor leaves orientation at
        // -1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.f7q, R.attr.jnf});
        this.ratio = typedArray.getFloat(0, 0.0F);
        this.screenOrientation = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getRatio() {
        return this.ratio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.screenOrientation == 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (this.ratio != 0.0F) {
                // With a ratio of 0.5 and a height of 400, the width becomes exactly 200. The cast
                // truncates any fraction.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (this.ratio * size), MeasureSpec.EXACTLY);
            }
        } else if (this.screenOrientation == 1) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            if (this.ratio != 0.0F) {
                // With a ratio of 1.5 and a width of 300, the height becomes exactly 200.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (size / this.ratio), MeasureSpec.EXACTLY);
            }
        }

        // Any other orientation value, such as the default -1, passes both specs through
        // unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
