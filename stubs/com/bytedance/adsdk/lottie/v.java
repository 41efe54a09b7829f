// Stand-in for the animation library's drawable: holds the composition and the offscreen-opacity switch.
package com.bytedance.adsdk.lottie;

import com.xiaomi.ad.mediation.sdk.Composition;

public class v {
    private final Composition composition;
    private final boolean applyOpacityToLayers;
    public int invalidations;

    public v(Composition composition, boolean applyOpacityToLayers) {
        this.composition = composition;
        this.applyOpacityToLayers = applyOpacityToLayers;
    }

    /** Whether a group's alpha is drawn through an offscreen layer. */
    public boolean l() {
        return applyOpacityToLayers;
    }

    public Composition w() {
        return composition;
    }

    public void invalidateSelf() {
        invalidations++;
    }
}
