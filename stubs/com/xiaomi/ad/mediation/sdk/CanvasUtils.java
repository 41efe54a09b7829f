// Stand-in for the animation engine's canvas helper.
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CanvasUtils {
    public static int saveLayer(Canvas canvas, RectF bounds, Paint paint) {
        return canvas.saveLayer(bounds, paint);
    }
}
