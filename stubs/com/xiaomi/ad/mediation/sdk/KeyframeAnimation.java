// Stand-in for the animation engine's keyframe animation: a value between two keyframes by progress.
package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.List;

public class KeyframeAnimation<K, A> {
    public interface AnimationListener {
        void onValueChanged();
    }

    private final List<AnimationListener> listeners = new ArrayList<>();
    private final A startValue;
    private final A endValue;
    private ValueCallback<A> valueCallback;
    protected float progress;

    public KeyframeAnimation(A startValue, A endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setValueCallback(ValueCallback<A> callback) {
        this.valueCallback = callback;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        for (AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public A getValue() {
        if (valueCallback != null) {
            return valueCallback.getValue(progress);
        }
        if (startValue instanceof Float) {
            float from = (Float) startValue;
            return (A) Float.valueOf(from + ((Float) endValue - from) * progress);
        }
        return progress < 1f ? startValue : endValue;
    }
}
