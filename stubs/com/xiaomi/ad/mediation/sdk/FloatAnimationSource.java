// Stand-in for the animation engine's animatable float: two keyframe values.
package com.xiaomi.ad.mediation.sdk;

public class FloatAnimationSource {
    private final float from;
    private final float to;

    public FloatAnimationSource(float from, float to) {
        this.from = from;
        this.to = to;
    }

    public KeyframeAnimation<Float, Float> createAnimation() {
        return new KeyframeAnimation<>(from, to);
    }
}
