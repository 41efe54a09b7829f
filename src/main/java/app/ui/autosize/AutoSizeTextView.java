/*
 * A TextView that shrinks its text size so the text fits the width it was measured with, less a
 * margin, while keeping the size between a minimum and a maximum. initAttributes sets the bounds
 * and margin from dp defaults, and three layout attributes can override them. onMeasure records
 * the available width. onDraw then measures the current text with the view's paint, scales and
 * clamps the size, applies it in pixels and lets TextView draw. The setters only assign fields and
 * do not request a new layout or redraw.
 */
package app.ui.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.fy.fgpk.mi.R;

import app.common.text.codec.decoder.StringDecoder;
import app.common.text.codec.decoder.StringDecoder2;
import app.device.Logger2;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    /**
     * Set by onMeasure to the parent's width minus the margin, and zero until the first measure
     * pass.
     */
    private int availableWidth;
    private float minTextSize = 4;
    private float maxTextSize = 10;
    private float margin=6;
    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }
    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);

    }


    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);



    }

    /**
     * The 8dp, 14dp and 6dp defaults are applied first, and each attribute present in the XML then
     * replaces its default with a pixel value.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // 设置默认值
        minTextSize = TextViewHelper.dpToPx(context, 8);
        maxTextSize =  TextViewHelper.dpToPx(context, 14);
        margin=TextViewHelper.dpToPx(context, 6);

        // 获取自定义属性值
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.v5t,R.attr.ety,R.attr.tmg});
            // The index is the attribute's position in the requested array: 2 (tmg) is the
            // minimum, 1 (ety) the maximum and 0 (v5t) the margin.
            minTextSize = typedArray.getDimension(2, minTextSize);
            maxTextSize = typedArray.getDimension(1, maxTextSize);
            margin = typedArray.getDimension(0, margin);
            typedArray.recycle();
        }
    }


    /**
     * Each character width is rounded up before summing, so the result is never below the paint's
     * real width; for example, widths 3.2 and 4.1 give 4 + 5 = 9. Null or empty text gives 0.
     */
    public int measureTextWidth(Paint paint, String text) {
        int width = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }
    public float getMargin() {
        return margin;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize=getTextSize();
        // 缩放textSize，使其适应availableWidth
        float textWidth = measureTextWidth(getPaint(),getText().toString());
        // The width per unit of size is taken as constant, so size 40px, width 500 and available
        // width 400 give 400 / (500 / 40) = 32px. Text that already fits keeps its current size
        // before clamping.
        if (textWidth > availableWidth) {
            // 缩放比例 = 可用宽度 / 实际宽度
            textSize = availableWidth / (textWidth / textSize);
        }

        // 确保textSize在一定范围内（min和max）
        if (textSize < minTextSize) {
            textSize=minTextSize;
        }

        // Clamping runs after scaling, so text at the minimum size can still be wider than
        // availableWidth, and the maximum also caps text that already fits.
        if (textSize > maxTextSize) {
            textSize=maxTextSize;
        }
        
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 171),StringDecoder.decode(new byte[]{}, 228)+textSize);
		Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 70),StringDecoder.decode(new byte[]{}, 221)+maxTextSize);
        // The size is applied in pixels because the bounds are already pixel values from dpToPx or
        // getDimension.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

	
    /**
     * The spec size is used whatever the spec mode, and the result is truncated after the margin
     * is subtracted; for example, 300 - 6.5 gives 293.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 调用父类的onMeasure方法，以确保父类处理标准测量需求
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 父类给出的宽度减去边距，作为可用宽度
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec)- this.margin);
    }

    /**
     * The new margin takes effect at the next measure pass.
     */
    public void setMargin(float margin) {
        this.margin = margin;
    }

    /**
     * The new bound is used the next time onDraw runs.
     */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
