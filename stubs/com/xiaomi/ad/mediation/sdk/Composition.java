// Stand-in for the animation engine's composition: its layers, frame range and frame rate.
package com.xiaomi.ad.mediation.sdk;

import com.bytedance.adsdk.lottie.d.d.tg;

import java.util.ArrayList;
import java.util.List;

public class Composition {
    public final List<tg> layers = new ArrayList<>();
    public float startFrame;
    public float endFrame;
    public float frameRate;

    public Composition(float startFrame, float endFrame, float frameRate) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
    }

    public List<tg> getLayers() {
        return layers;
    }

    /** Length in frames. */
    public float b() {
        return endFrame - startFrame;
    }

    public float i() {
        return frameRate;
    }

    public float j() {
        return startFrame;
    }
}
