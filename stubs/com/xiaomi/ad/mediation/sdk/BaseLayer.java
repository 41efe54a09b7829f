// Stand-in for the animation engine's layer: a filled box of the model's size,
// drawn while visible; the progress and value callbacks are kept.
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseLayer implements KeyframeAnimation.AnimationListener {
    protected final v lottieDrawable;
    protected final tg layerModel;
    protected final Matrix boundsMatrix = new Matrix();
    protected final List<KeyframeAnimation<?, ?>> animations = new ArrayList<>();
    protected final Map<Object, ValueCallback<?>> valueCallbacks = new HashMap<>();
    public BaseLayer matteLayer;
    public BaseLayer parentLayer;
    public boolean visible = true;
    public float progress;

    public BaseLayer(v drawable, tg model) {
        this.lottieDrawable = drawable;
        this.layerModel = model;
    }

    public static BaseLayer createLayer(CompositionLayer parent, tg model, v drawable, Composition composition) {
        return new BaseLayer(drawable, model) {
            private final Paint paint = new Paint();

            @Override
            public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
                paint.setColor(model.color);
                paint.setAlpha(parentAlpha);
                canvas.save();
                canvas.concat(parentMatrix);
                canvas.drawRect(0, 0, model.q(), model.x(), paint);
                canvas.restore();
            }
        };
    }

    public tg getLayerModel() {
        return layerModel;
    }

    public void setMatteLayer(BaseLayer matte) {
        this.matteLayer = matte;
    }

    public void setParentLayer(BaseLayer parent) {
        this.parentLayer = parent;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public void addAnimation(KeyframeAnimation<?, ?> animation) {
        animations.add(animation);
    }

    public void render(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (visible) {
            draw(canvas, parentMatrix, parentAlpha);
        }
    }

    public abstract void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        boundsMatrix.set(parentMatrix);
        outBounds.set(0, 0, layerModel.q(), layerModel.x());
        boundsMatrix.mapRect(outBounds);
    }

    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        valueCallbacks.put(property, callback);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        for (KeyframeAnimation<?, ?> animation : animations) {
            animation.setProgress(progress);
        }
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    public void findKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        if (keyPath.matches(layerModel.r(), depth)) {
            if (depth == keyPath.keys.size() - 1) {
                accumulator.add(keyPath);
            } else {
                resolveKeyPath(keyPath, depth + 1, accumulator, currentPartialKeyPath);
            }
        }
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }
}
