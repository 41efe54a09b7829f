/*
 * Robolectric tests that build several custom views on a real Activity, drive them through
 * measure, layout and draw, and check the sizes, scales and text that come out. They also check
 * one static listener hand-off. Each test makes its own view from the shared activity and measures
 * it with exact specs from exactly(), because every value asserted is produced in onMeasure or
 * onDraw. The GIF test installs a shadow so Movie reports a fixed size without any GIF data being
 * decoded.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;

import com.fy.fgpk.mi.R;
import com.quavotor.HeightLimitedScrollView;
import com.sytalix.NativeBridge;
import com.telvonex.GifView;
import com.zendevex.JustifiedTextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import app.ui.autosize.AutoSizeTextView;
import app.ui.autosize.TextViewHelper;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, taken all the
     * way through setup so its views have real resources and display metrics.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a spec in EXACTLY mode, so the parent demands that size; exactly(200) asks for 200
     * px.
     */
    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Test
    public void ratioLayoutSizesOneSideFromTheOther() {
        // Both attribute values are given as strings. With these values the first measure derives
        // the height from the width, 200 / 0.5 = 400, and ignores the exact height of 10.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.f7q, "0.5").addAttribute(R.attr.jnf, "1").build();
        RatioFrameLayout layout = new RatioFrameLayout(activity, attrs);
        layout.measure(exactly(200), exactly(10));
        assertEquals(400, layout.getMeasuredHeight());

        // After setScreenOrientation(0) the other side is derived instead: a height of 300 gives a
        // width of 300 × 0.5 = 150, and the exact width of 10 is overridden.
        layout.setScreenOrientation(0);
        layout.measure(exactly(10), exactly(300));
        assertEquals(150, layout.getMeasuredWidth());
    }

    @Test
    public void noTextAddsNoLine() {
        LinearLayout column = new LinearLayout(activity);
        // Null text must be accepted and must add no child view to the column.
        TextViewHelper.showText(null, column);
        assertEquals(0, column.getChildCount());
    }

    @Test
    public void scrollViewIsAtMostHalfTheScreen() {
        HeightLimitedScrollView view = new HeightLimitedScrollView(activity);
        // Under an UNSPECIFIED height this minimum would let the view grow far past any screen.
        // The assertion shows the height is capped at half the display height, using integer
        // division.
        view.setMinimumHeight(100000);
        view.measure(exactly(100), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(screen / 2, view.getMeasuredHeight());
    }

    @Test
    @Config(shadows = CustomViewsTest.Gif40x20.class)
    public void gifLargerThanTheViewIsScaledDownAndDrawn() {
        GifView view = new GifView(activity);
        // Movie is built through its long-argument constructor by reflection. The shadow then
        // makes it report 40 × 20, so no decoding is needed.
        view.movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        view.measure(exactly(20), exactly(10));
        assertEquals(20, view.getMeasuredWidth());
        assertEquals(10, view.getMeasuredHeight());
        // Fitting a 40 × 20 movie into a 20 × 10 view gives a scale of 20 / 40 = 0.5.
        assertEquals(0.5f, view.scaleX, 0.001f);
        view.layout(0, 0, 20, 10);
        // playing is set before draw, and the assertion below shows that drawing a playing view
        // records a start time.
        view.playing = true;
        view.draw(new Canvas(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));
        assertTrue(view.startTime > 0);
    }

    @Test
    public void autoSizeTextKeepsWithinItsMinimumAndMaximum() {
        // Three pixel sizes are supplied. With them, a size of 30 set before draw reads back as 12
        // after draw, and a size of 2 reads back as 9, so draw refits the text size into that
        // range instead of keeping the size that was set.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.v5t, "6px")
                .addAttribute(R.attr.ety, "12px").addAttribute(R.attr.tmg, "9px").build();
        AutoSizeTextView view = new AutoSizeTextView(activity, attrs);
        // The fixed 100 × 40 layout params give the fitting a fixed box to work in.
        view.setLayoutParams(new LinearLayout.LayoutParams(100, 40));
        view.setText("ab");
        view.measure(exactly(100), exactly(40));
        view.layout(0, 0, 100, 40);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        view.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        assertEquals(12f, view.getTextSize(), 0.01f);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2);
        view.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        assertEquals(9f, view.getTextSize(), 0.01f);
    }

    @Test
    public void aLineThatEndsItsParagraphIsNotSpread() {
        // a short and a longer last line take the two ways onDraw draws the last two lines
        for (String content : new String[] {"  word word word\nab", "  word word word\nabc"}) {
            LinearLayout column = new LinearLayout(activity);
            TextViewHelper.showText(content, column);
            JustifiedTextView view = (JustifiedTextView) column.getChildAt(0);
            view.measure(exactly(120), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, 120, view.getMeasuredHeight());
            StringBuilder drawn = new StringBuilder();
            // This canvas records every string passed to drawText and draws nothing, so the test
            // sees exactly which text runs onDraw emits.
            view.draw(new Canvas(Bitmap.createBitmap(120, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.append(text);
                }
            });
            // At a width of 120 the content breaks into two lines: the indented words, then the
            // short tail.
            assertEquals(2, view.getLayout().getLineCount());
            // justifyGap is read by reflection and must stay 0 for both contents; passing content
            // as the message shows which case failed.
            assertEquals(content, 0f, (float) ReflectionHelpers.getField(view, "justifyGap"), 0f);
            // The recorded text must contain the three words with their single spaces intact.
            assertTrue(drawn.toString(), drawn.toString().contains("word word word"));
        }
    }

    @Test
    public void nativeBridgeHandsResponsesToItsListener() {
        String[] got = new String[2];
        // The listener is held statically. The lambda writes into an array because it may only
        // capture effectively final locals.
        NativeBridge.setListener((type, adId, message) -> {
            got[0] = type + ":" + adId;
            got[1] = message;
        });
        // The assertions follow at once, so the test relies on dispatchResponse calling the
        // listener before it returns.
        NativeBridge.dispatchResponse(3, "ad1", "shown");
        assertEquals("3:ad1", got[0]);
        assertEquals("shown", got[1]);
    }

    /** Robolectric decodes no GIF: a 40x20 movie. */
    @Implements(Movie.class)
    public static class Gif40x20 {
        @Implementation
        protected int width() {
            return 40;
        }

        @Implementation
        protected int height() {
            return 20;
        }
    }
}
