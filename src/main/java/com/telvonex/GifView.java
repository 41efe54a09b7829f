/*
 * Draws an animated Movie scaled to the view's measured size and centered, redrawing itself on
 * every frame while playing. onMeasure works out per-axis scale factors and the scaled size;
 * onLayout turns that size into centering offsets; onDraw picks the frame from elapsed uptime
 * modulo the movie duration. movie, playing and startTime are public fields and are never set in
 * this class except startTime, which onDraw fills on the first playing draw.
 */
package com.telvonex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {
    public Paint paint = new Paint();
    public Movie movie;
    public boolean playing;
    public int gifWidth;
    public int gifHeight;
    public long startTime;
    public float scaleX;
    public float scaleY;
    public float offsetX;
    public float offsetY;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing) {
            long now = SystemClock.uptimeMillis();

            // startTime is latched on the first draw while playing; setting it back to 0 restarts
            // the animation from its first frame.
            if (startTime == 0) {
                startTime = now;
            }

            if (movie != null) {

                paint.setAntiAlias(true);
                int duration = movie.duration();
                // A zero duration would make the modulo below divide by zero, so a one-second
                // cycle is used instead.
                if (duration == 0) {
                    duration = 1000;
                }
                // Example: duration 800 ms and 2100 ms elapsed give frame time 2100 % 800 = 500.
                int relTime = (int)((now - startTime) % duration);
                movie.setTime(relTime);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                } else {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }
                canvas.scale(scaleX, scaleY);
                // The canvas is already scaled, so dividing the offsets by the scale places the
                // movie at the offsets in view pixels: offsetX 20 with scaleX 2 draws at 10, which
                // becomes 20 on screen.
                movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
                canvas.restore();
                // Requesting another draw keeps the animation running until playing becomes false
                // or movie is null.
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centers the scaled movie; when the view gets exactly the measured size the offsets are
        // 0.
        offsetX = (getWidth() - gifWidth) / 2f;
        offsetY = (getHeight() - gifHeight) / 2f;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int desiredWidth, desiredHeight;
        if (movie != null) {
            int width = movie.width();
            int height = movie.height();
            float scaleX = 1f;
            float scaleY = 1f;
            // Any mode but UNSPECIFIED, AT_MOST included, scales the movie to fill the spec size.
            // Example: movie width 100 and spec 300 give scaleX 3 and width 300. The two axes
            // scale independently, so the aspect ratio may change.
            if (MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED) {
                int viewWidth = MeasureSpec.getSize(widthSpec);
                if (width > viewWidth) {
                    scaleX = viewWidth / (float)width;
                } else {
                    scaleX = viewWidth / (float)width;
                }
            }
            if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
                int viewHeight = MeasureSpec.getSize(heightSpec);
                if (height > viewHeight) {
                    scaleY = viewHeight / (float)height;
                } else {
                    scaleY = viewHeight / (float)height;
                }
            }
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            desiredWidth = (int)(width * scaleX);
            desiredHeight = (int)(height * scaleY);
            // Stored for onLayout, which centers using this scaled size.
            gifWidth = desiredWidth;
            gifHeight = desiredHeight;
        } else {
            desiredWidth = getSuggestedMinimumWidth();
            desiredHeight = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(desiredWidth, desiredHeight);
    }
}
